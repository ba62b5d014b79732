package com.ads.xsd;

import com.brivonix.util.SaferFile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Logger;

/**
 * This is a convenience class to populate a map of xsd objects, all parsed and package in hashmap.
 */
public class XSDMap extends HashMap<String,XSD> {
    private static final Logger logger = Logger.getLogger(XSDMap.class.getName());

    /**
     * This api will populate the map with the xsd's in the path.
     * @param path is the root location of our xsd files.
     */
    public void parseXSDs(String path) {
        // The passes run in a fixed order: parse every file, then wire import prefixes, then
        // includes, then populateXSD. Each lookup therefore sees the whole map.
        SaferFile folder = new SaferFile(path);
        parseXSDs(folder);
        this.values().forEach(xsd->{
            HashMap<String, String> nsMap = xsd.getSchema().getXMLNamespaceMap();
            nsMap.keySet().forEach(key->{
                // An empty string means no import declares this namespace. A location that was
                // never parsed still reaches addXMLNSXSD as null.
                String schemaLocation = xsd.getSchema().getImportAbsoluteSchemaLocation(nsMap.get(key));
                if (!schemaLocation.equals("")) {
                    xsd.getSchema().addXMLNSXSD(key,get(schemaLocation));
                }
            });
        });
        this.values().forEach(xsd->{
            for (XSDInclude xsdInclude:xsd.getSchema().getIncludes()) {
                // Map keys are canonical paths, so the include location must be resolved the same
                // way to hit an entry.
                XSD xsdInc=get(xsdInclude.getAbsoluteSchemaLocation());
                if (xsdInc!=null) {
                    xsd.getSchema().includeXSD(xsdInc);
                }
            }
        });
        this.values().forEach(xsd->{
            xsd.populateXSD();
        });
    }

    /**
     * This api is used to parse the schema's. It recursively parsed through directories.
     * @param folder is a chained folder
     */
    public void parseXSDs(File folder) {
        // listFiles gives null for a non-directory or an I/O error; that folder is logged and
        // skipped.
        File fileList[] = folder.listFiles();
        if (fileList == null) {
            logger.severe("Cannot list the files of " + folder);
            return;
        }
        for(File file:fileList) {
            if(file.isDirectory()) {
                parseXSDs(file);
            }
            else {
                if(file.getName() != null && file.getName().endsWith(".xsd")) {
                    XSD xsd = new XSD();
                    xsd.parseXSD(file,false);
                    try {
                        // Canonical keys let one file reached by different relative paths share
                        // one entry. The absolute path is the fallback, and a repeated path
                        // overwrites the earlier XSD.
                        this.put(file.getCanonicalPath(),xsd);
                    } catch (IOException ioex) {
                        this.put(file.getAbsolutePath(),xsd);
                    }
                }
            }
        }
    }
}
