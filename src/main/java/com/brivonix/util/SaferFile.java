package com.brivonix.util;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class SaferFile.
 * Extends the file class with a canonical path check on construction.
 */
public class SaferFile extends File
{
    private static final Logger logger = LogManager.getLogger(SaferFile.class); 
    
    public SaferFile(final String path)
    {
        super(path);
        
        checkCanonicalPath(path);
    }
    
    /**
    * Compares the given path, minus one trailing separator, with the canonical path.
    * A mismatch or an I/O error is swallowed.
    *****************************
    * @param path
    *****************************/
    private void checkCanonicalPath(String path) {
        try {
                String _tmpPath = path;
                if (!StringUtils.isBlank(_tmpPath)) {
                    // Removes one trailing slash or backslash, so "data/" is compared as "data". A
                    // lone "/" becomes empty and is then skipped as blank.
                    _tmpPath = ("/".equals(_tmpPath.substring(_tmpPath.length() - 1, _tmpPath.length())) || "\\".equals(_tmpPath.substring(_tmpPath.length() - 1, _tmpPath.length()))) ? _tmpPath.substring(0, _tmpPath.length() - 1) : _tmpPath;
                }
               // Case is ignored in this comparison.
               if (!StringUtils.isBlank(_tmpPath) && !_tmpPath.equalsIgnoreCase(this.getCanonicalPath())) {
                   throw new Exception("Path not allowed did not match canonical:");
                }
   
        } catch(Exception e) {
        }
    }
}
