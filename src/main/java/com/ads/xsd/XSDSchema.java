/*
 * Holds one parsed schema and resolves named references across schemas. Add methods fill ordered
 * lists and, for several kinds, name-keyed maps; xmlnsXSD ties namespace prefixes to other XSD
 * objects, and includeXSDs lists schemas merged by include. The find methods look a name up
 * through an explicit prefix, then locally, then in included schemas. The populate methods walk
 * elements, attributes, groups and complex types and replace reference names with the objects they
 * point to, so the prefix and include links must be set before they run.
 */
package com.ads.xsd;

import com.brivonix.util.SaferFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class XSDSchema {
    /**
     * The owning XSD; its file path is the base for resolving relative import locations in
     * getImportAbsoluteSchemaLocation.
     */
    private XSD parentXSD;
    private String xmlns;
    private String namepsacePrefix;
    private String targetNamespace;
    private String defaultXMLNS;
    private String elementFromDefault;
    private ArrayList<XSDAttributeGroup> _attributeGroups = new ArrayList<>();
    private ArrayList<XSDSimpleType> _simpleTypes = new ArrayList<>();
    private ArrayList<XSDComplexType> _complexTypes = new ArrayList<>();
    private ArrayList<XSDElement> _elements = new ArrayList<>();
    private ArrayList<XSDAttribute> _attributes = new ArrayList<>();
    /**
     * These name-keyed lookup tables are filled by the add methods alongside the lists; the list
     * setters replace only the lists, so anything set that way cannot be found by name.
     */
    private final HashMap<String,XSDAttribute> _attributesRefMap = new HashMap<>();
    private final HashMap<String,XSDElement> _elementRefMap = new HashMap<>();
    private final HashMap<String,XSDSimpleType> _simpleTypeRefMap = new HashMap<>();
    private final HashMap<String,XSDComplexType> _complexTypeRefMap = new HashMap<>();
    private final HashMap<String,XSDGroup> _groupRefMap = new HashMap<>();
    private XSDAnnotation annotation;
    private final ArrayList<XSDGroup> _groups = new ArrayList<>();
    private final ArrayList<XSDImport> imports = new ArrayList<>();
    private final ArrayList<XSDInclude> includes = new ArrayList<>();
    /**
     * Maps a prefix to the XSD object imported under that prefix; XSDMap fills it after loading
     * all files, and a prefixed find delegates to the schema found here.
     */
    private final HashMap<String, XSD> xmlnsXSD = new HashMap<>();
    /**
     * Maps a prefix to the namespace string declared in the schema; XSDMap walks this map to match
     * each namespace with an import.
     */
    private final HashMap<String, String> xmlNamespace = new HashMap<>();
    /**
     * Schemas pulled in by include; each lookup that misses locally tries them in list order and
     * returns the first hit.
     */
    private final ArrayList<XSD> includeXSDs = new ArrayList<>();

    public XSDSchema(XSD parent) {
        parentXSD = parent;
    }

    public XSD getParentXSD() {
        return parentXSD;
    }

    public XSDAnnotation getAnnotation() {
        return annotation;
    }

    public void setAnnotation(XSDAnnotation annotation) {
        this.annotation = annotation;
    }

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    public String getNamepsacePrefix() {
        return namepsacePrefix;
    }

    public void setNamepsacePrefix(String namepsacePrefix) {
        this.namepsacePrefix = namepsacePrefix;
    }

    public String getTargetNamespace() {
        return targetNamespace;
    }

    public void setTargetNamespace(String targetNamespace) {
        this.targetNamespace = targetNamespace;
    }

    public String getDefaultXMLNS() {
        return defaultXMLNS;
    }

    public void setDefaultXMLNS(String defaultXMLNS) {
        this.defaultXMLNS = defaultXMLNS;
    }

    public String getElementFromDefault() {
        return elementFromDefault;
    }

    public void setElementFromDefault(String elementFromDefault) {
        this.elementFromDefault = elementFromDefault;
    }

    public ArrayList<XSDSimpleType> getSimpleTypes() {
        return _simpleTypes;
    }

    public void setSimpleTypes(ArrayList<XSDSimpleType> _simpleTypes) {
        this._simpleTypes = _simpleTypes;
    }

    public ArrayList<XSDComplexType> getComplexTypes() {
        return _complexTypes;
    }

    public void setComplexTypes(ArrayList<XSDComplexType> _complexTypes) {
        this._complexTypes = _complexTypes;
    }

    public ArrayList<XSDElement> getElements() {
        return _elements;
    }

    public void setElements(ArrayList<XSDElement> _elements) {
        this._elements = _elements;
    }

    public ArrayList<XSDAttribute> getAttributes() {
        return _attributes;
    }

    public void setAttributes(ArrayList<XSDAttribute> attributes) {
        this._attributes = attributes;
    }

    public void addAttribute(XSDAttribute attribute) {
        this._attributes.add(attribute);
        // Attributes without a name, such as ones that only carry a reference, stay in the list
        // but cannot be found by findAttribute.
        if (attribute.getName()!=null) {
            this._attributesRefMap.put(attribute.getName(), attribute);
        }
    }

    public void addSimpleType(XSDSimpleType xsdSimpleType) {
        this._simpleTypes.add(xsdSimpleType);
        // Unlike addAttribute there is no null check; HashMap accepts a null key, and a second
        // type with the same name replaces the first in the map while both stay in the list.
        this._simpleTypeRefMap.put(xsdSimpleType.getName(), xsdSimpleType);
    }

    public void addComplexType(XSDComplexType xsdComplexType) {
        this._complexTypes.add(xsdComplexType);
        this._complexTypeRefMap.put(xsdComplexType.getName(),xsdComplexType);
    }

    /**
     * Lookup order: a non-empty prefix that is bound in xmlnsXSD sends the search to that schema
     * with an empty prefix; otherwise, including for an unknown prefix, the local map is tried,
     * then each included schema with the same prefix. For example, findAttribute("tns","lang")
     * with tns unbound and lang absent locally returns the first included schema's match, or null.
     */
    public XSDAttribute findAttribute(String prefix,String name) {
        XSDAttribute xsdAttribute = null;
        if (prefix!=null && !prefix.equals("")) {
            XSD refXSD = xmlnsXSD.get(prefix);
            if (refXSD!=null) {
                // The empty prefix in the recursive call keeps the other schema from following a
                // prefix of the same name in its own xmlnsXSD.
                return refXSD.getSchema().findAttribute("",name);
            }
        }
        xsdAttribute = _attributesRefMap.get(name);
        if (xsdAttribute == null) {
            for (XSD xsd:includeXSDs) {
                // The recursion also goes through each included schema's own includes, so nested
                // includes are searched depth first.
                xsdAttribute = xsd.getSchema().findAttribute(prefix, name);
                if (xsdAttribute != null) {
                    break;
                }
            }
        }
        return xsdAttribute;
    }

    public XSDAttributeGroup findAttributeGroup(String prefix,String name) {
        XSDAttributeGroup attributeGroup = null;
        if (prefix!=null && !prefix.equals("")) {
            XSD refXSD = xmlnsXSD.get(prefix);
            if (refXSD!=null) {
                return refXSD.getSchema().findAttributeGroup("",name);
            }
        }
        // Attribute groups have no map, so this is a linear scan by name, and local groups win
        // over included ones.
        for (XSDAttributeGroup localGroup:_attributeGroups) {
            if (localGroup.getName().equals(name)) {
                return localGroup;
            }
        }
        for (XSD xsd:includeXSDs) {
            attributeGroup = xsd.getSchema().findAttributeGroup(prefix, name);
            if (attributeGroup != null) {
                break;
            }
        }
        return attributeGroup;
    }
    /**
     * Follows the same order as findAttribute: bound prefix, then local map, then included
     * schemas; unnamed elements are never in the map.
     */
    public XSDElement findElement(String prefix,String name) {
        XSDElement xsdElement = null;
        if (prefix!=null && !prefix.equals("")) {
            XSD refXSD = xmlnsXSD.get(prefix);
            if (refXSD!=null) {
                return refXSD.getSchema().findElement("",name);
            }
        }
        xsdElement = _elementRefMap.get(name);
        if (xsdElement == null) {
            for (XSD xsd:includeXSDs) {
                xsdElement = xsd.getSchema().findElement(prefix, name);
                if (xsdElement != null) {
                    break;
                }
            }
        }
        return xsdElement;
    }

    /**
     * Follows the same resolution order as findElement, using the simple-type map.
     */
    public XSDSimpleType findSimpleType(String prefix,String name) {
        XSDSimpleType xsdSimpleType=null;
        if (prefix!=null && !prefix.equals("")) {
            XSD refXSD = xmlnsXSD.get(prefix);
            if (refXSD!=null) {
                return refXSD.getSchema().findSimpleType("",name);
            }
        }
        xsdSimpleType = _simpleTypeRefMap.get(name);
        if (xsdSimpleType == null) {
            for (XSD xsd:includeXSDs) {
                xsdSimpleType = xsd.getSchema().findSimpleType(prefix, name);
                if (xsdSimpleType != null) {
                    break;
                }
            }
        }
        return xsdSimpleType;
    }

    /**
     * Follows the same resolution order as findElement, using the complex-type map.
     */
    public XSDComplexType findComplexType(String prefix,String name) {
        XSDComplexType xsdComplexType = null;
        if (prefix!=null && !prefix.equals("")) {
            XSD refXSD = xmlnsXSD.get(prefix);
            if (refXSD!=null) {
                return refXSD.getSchema().findComplexType("",name);
            }
        }
        xsdComplexType = _complexTypeRefMap.get(name);
        if (xsdComplexType == null) {
            for (XSD xsd:includeXSDs) {
                xsdComplexType = xsd.getSchema().findComplexType(prefix, name);
                if (xsdComplexType != null) {
                    break;
                }
            }
        }
        return xsdComplexType;
    }

    public XSDGroup findGroup(String prefix,String name) {
        if (prefix!=null && !prefix.equals("")) {
            XSD refXSD = xmlnsXSD.get(prefix);
            if (refXSD!=null) {
                return refXSD.getSchema().findGroup("",name);
            }
        }

        // Groups are matched by scanning the list rather than the map, and local groups come
        // first.
        for (XSDGroup xsdGroup:_groups) {
            if (xsdGroup.getName().equals(name)) {
                return xsdGroup;
            }

        }
        // Unlike the other finds, this scans only each included schema's own groups, without
        // following its includes further.
        for (XSD xsd:includeXSDs) {
            for (XSDGroup xsdGroup:xsd.getSchema().getGroups()) {
                if (xsdGroup.getName().equals(name)) {
                    return xsdGroup;
                }
            }
        }
        return null;
    }

    /**
     * Writes attributes, elements, simple types and complex types in that order, each through its
     * own toString; groups, imports and includes are not printed.
     */
    public void toString(StringBuilder sbu) {
        XSD.printTabs(XSD.TAB_COUNT++,sbu);
        sbu.append("XSDSchema=>" + "\n" );
        XSD.printTabs(XSD.TAB_COUNT++,sbu);
        for (XSDAttribute attribute:_attributes) {
            attribute.toString(sbu);
        }
        for (XSDElement element:_elements) {
            element.toString(sbu);
        }
        for (XSDSimpleType simpleType:_simpleTypes) {
            simpleType.toString(sbu);
        }
        for (XSDComplexType complexType:_complexTypes) {
            complexType.toString(sbu);
        }
        sbu.append("\n");
        XSD.printTabs(--XSD.TAB_COUNT,sbu);
        sbu.append("XSDSchema<=" + "\n");
    }

    public void addElement(XSDElement xsdElement) {
        this._elements.add(xsdElement);
        if (xsdElement.getName()!=null) {
            // Named elements also go into the map used by findElement, and a repeated name
            // replaces the earlier entry there.
            this._elementRefMap.put(xsdElement.getName(),xsdElement);
        }
    }
    /**
     * This api is used to traverse through all possible elements references which were defined as references.
     * These could be down the chain of schemas.
     * Loops through each and link in the ELement to the naitve schema for resolution.
     * References of simple & complex types are also linked.
     */
    public void populateSchemaElementReferences() {
        // Only top-level elements are walked here; nested ones are reached through the sequences
        // of their complex types.
        for (XSDElement element:_elements) {
            populateElementReferences(element);
        }
    }
    /**
     * This is an indepent addressing of element references (links).
     * @param element: The root entry is the selected root element.
     */
    public void populateElementReferences(XSDElement element) {
        // Use this as an entry to discover child reference elements.

        // No element? leave...
        if (element==null) {
            return;
        }
        // Link simple types.
        populateSimpleTypeReferences(element.getSimpleType());

        // Link in complex types.
        populateComplexTypeReferences(element.getComplexType());

        // Link in references
        String ref = element.getReference();
        if (ref!=null) {
            XSDElement tmpElement = findElement(element.getReferencePrefix(),ref);
            // Guards against linking an element to itself, which happens when the ref name is also
            // this element's own name in the map searched.
            if (tmpElement!=element) {
                element.setElement(tmpElement);
            }
            // The ref is also looked up as a simple type and a complex type, and the results
            // replace any types the element already had, with null when no type of that name
            // exists.
            element.setSimpleType(findSimpleType(element.getReferencePrefix(), ref));
            element.setComplexType(findComplexType(element.getReferencePrefix(), ref));
        }
    }
    /**
     * This api will add the reference simple type into the reference element
     * @param simpleType
     */
    private void populateSimpleTypeReferences(XSDSimpleType simpleType) {
        // Leave if no simple type.
        if (simpleType==null) {
            return;
        }
        //Get the sub element with the simple type
        XSDElement element = simpleType.getElement();
        if (element!=null) {
            // Get it reference name, and link with the real element via the name.
            String ref = element.getReference();
            if (ref!=null) {
                element.setElement(findElement(element.getReferencePrefix(),ref));
            }
        }
    }
    /**
     * This api will recursively probe through each of the incoming complex type and populate all references.
     * @param complexType: Consume a complex type
     */
    private void populateComplexTypeReferences(XSDComplexType complexType) {
        // Leave, since there is no complex type.
        if (complexType==null) {
            return;
        }
        // Get the sub element with the complex type to repopulate it's references.
        XSDElement element = complexType.getElement();
        if (element!=null) {
            // Using the hashmap and fill it referencewith  it's actual element.
            String ref = element.getReference();
            if (ref!=null) {
                element.setElement(findElement(element.getReferencePrefix(),ref));
            }
        }
        //Process element's if it has a sequence defined.
        XSDSequence sequence = complexType.getSequence();
        // Each sequence element goes back through populateElementReferences, which recurses into
        // its complex type, so nested anonymous types are linked at any depth.
        if (sequence!=null) {
            // Can have multiple elements.
            for (XSDElement seqelement : sequence.getElements()) {
                // Recursively call back...
                populateElementReferences(seqelement);
            }
        }
        //Complex types may have extension types, in the form of base names.
        XSDComplexContent complexContent = complexType.getComplexContent();
        if (complexContent!=null) {
            XSDExtension extension = complexContent.getExtension();
            if (extension!=null) {
                // The extension base is tried as a complex type, then as a simple type, then as an
                // element, and only the first match is stored; for base="tns:Address", a complex
                // type named Address wins over a simple type of that name.
                XSDComplexType compType = findComplexType(extension.getBasePrefix(), extension.getBase());
                if (compType!=null) {
                    complexContent.setComplexType(compType);
                }
                else {
                    XSDSimpleType simpType = findSimpleType(extension.getBasePrefix(), extension.getBase());
                    if (simpType!=null) {
                        complexContent.setSimpleType(simpType);
                    }
                    else {
                        XSDElement eleType = findElement(extension.getBasePrefix(), extension.getBase());
                        if (eleType!=null) {
                            complexContent.setElement(eleType);
                        }
                    }
                }
            }
        }
    }

    /**
     * Attribute groups go only into the list that findAttributeGroup scans.
     */
    public void addAttributeGroup(XSDAttributeGroup xsdAttributeGroup) {
        this._attributeGroups.add(xsdAttributeGroup);
    }

    /**
     * For each complex type, each attribute group carrying a ref is resolved; the target group's
     * attributes are added to the complex type and the group is linked, while a ref that cannot be
     * found is left as it is.
     */
    public void populateSchemaAttributeGroupReferences() {
        for (XSDComplexType xsdComplexType:_complexTypes) {
            for (XSDAttributeGroup attributeGroup:xsdComplexType.getAttributesGroup()) {
                String attrRef = attributeGroup.getReference();
                if (attrRef!=null) {
                    XSDAttributeGroup attrGroup = findAttributeGroup(attributeGroup.getReferencePrefix(),attrRef);
                    if (attrGroup!=null) {
                        xsdComplexType.addAttributes(attrGroup.getAttributes());
                        attributeGroup.setReferenceGroup(attrGroup);
                    }
                }
            }
        }
    }

    public ArrayList<XSDGroup> getGroups() {
        return _groups;
    }

    public void addGroup(XSDGroup xsdGroup) {
        this._groups.add(xsdGroup);
        this._groupRefMap.put(xsdGroup.getName(), xsdGroup);
    }

    public void populateSchemaGroupReferences() {
        for (XSDComplexType xsdComplexType:_complexTypes) {
            XSDGroup xsdGroup = xsdComplexType.getGroup();
            if (xsdGroup!=null) {
                // Replaces the complex type's group with the resolved one, or with null when
                // findGroup finds no group of that reference name.
                xsdComplexType.setGroup(findGroup(xsdGroup.getReferencePrefix(), xsdGroup.getReference()));
            }
        }
    }
    /**
     * This api will traverse through each attribute of this schema and populate its references
     */
    public void populateSchemaAttributeReferences() {
        // Only top-level attributes are walked here; attributes inside complex types are handled
        // by populateComplexTypeInternalReferences.
        for (XSDAttribute attribute:_attributes) {
            populateAttributeReferences(attribute);
        }
    }

    private void populateAttributeReferences(XSDAttribute attribute) {
        if (attribute==null) {
            return;
        }
        populateSimpleTypeReferences(attribute.getSimpleType());
        // Link the referenced attribute and simple type, or leave them empty if not found.
        String ref = attribute.getReference();
        if (ref!=null) {
            XSDAttribute tmpAttribute = findAttribute(attribute.getReferencePrefix(), ref);
            // Uses the same self-link guard as for elements; the simple type is then overwritten
            // with the lookup result, which can be null.
            if (tmpAttribute!=attribute) {
                attribute.setAttribute(tmpAttribute);
            }
            attribute.setSimpleType(findSimpleType(attribute.getReferencePrefix(), ref));
        }
    }

    /**
     * Null entries in the list are skipped; each complex type's attributes get the same linking as
     * top-level ones.
     */
    public void populateComplexTypeInternalReferences() {
        for (XSDComplexType xsdComplexType:_complexTypes) {
            if (xsdComplexType!=null) {
                populateComplexTypeInternalReferences(xsdComplexType);
            }
        }
    }

    private void populateComplexTypeInternalReferences(XSDComplexType xsdComplexType) {
        for (XSDAttribute xsdAttribute:xsdComplexType.getAttributes()) {
            populateAttributeReferences(xsdAttribute);
        }
    }

    public ArrayList<XSDImport> getImports() {
        return imports;
    }

    public void addImport(XSDImport xsdImport) {
        this.imports.add(xsdImport);
    }

    /**
     * Returns the path of the first import whose namespace equals the argument, built from the
     * parent XSD file's directory plus the import's schemaLocation, and in canonical form when
     * possible so it matches the keys XSDMap builds the same way; namespace must be non-null. For
     * example, a parent at /s/a/main.xsd with location ../common/t.xsd gives /s/common/t.xsd.
     */
    public String getImportAbsoluteSchemaLocation(String namespace) {
        for (XSDImport xsdImport:imports) {
            if (namespace.equals(xsdImport.getNamespace())) {
                SaferFile file = new SaferFile(this.parentXSD.getAbsolutePath());
                SaferFile file2 = new SaferFile(file.getParentFile().getAbsolutePath() + File.separator +xsdImport.getSchemaLocation());
                try {
                    return file2.getCanonicalPath();
                } catch (IOException ioex) {
                    // Falls back to the absolute path, the same fallback XSDMap uses for its keys.
                    return file2.getAbsolutePath();
                }
            }
        }
        // An empty string, not null, signals no matching import; XSDMap tests for that before
        // linking a prefix.
        return "";
    }

    public ArrayList<XSDInclude> getIncludes() {
        return includes;
    }

    public void addInclude(XSDInclude xsdInclude) {
        this.includes.add(xsdInclude);
    }

    /**
     * A later call with the same prefix replaces the earlier schema.
     */
    public void addXMLNSXSD(String prefix, XSD anImport) {
        this.xmlnsXSD.put(prefix,anImport);
    }

    public XSD getXMLNSXSD(String xsdPrefix) {
        return this.xmlnsXSD.get(xsdPrefix);
    }

    public void addXMLNamespace(String prefix, String namespace) {
        this.xmlNamespace.put(prefix,namespace);
    }

    public String getXMLNamespace(String prefix) {
        return this.xmlNamespace.get(prefix);
    }

    /**
     * Returns the live map, not a copy, so callers see and can change this schema's prefix
     * bindings.
     */
    public HashMap<String, String> getXMLNamespaceMap() {
        return xmlNamespace;
    }

    public void includeXSD(XSD xsdInc) {
        this.includeXSDs.add(xsdInc);
    }

    /**
     * Removes only the first occurrence, matched by equals, and does nothing if the schema was
     * never included.
     */
    public void excludeXSD(XSD xsdInc) {
        this.includeXSDs.remove(xsdInc);
    }

}
