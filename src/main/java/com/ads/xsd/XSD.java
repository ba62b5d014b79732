/*
 * Reads an XML Schema file through the XMLBeans schema-for-schemas types and copies it into a tree
 * of XSD* model objects rooted at a single XSDSchema. parseXSD parses the file, then walks the
 * top-level components in a fixed order: imports, includes, xmlns declarations, simple types,
 * named groups, attribute groups, attributes, elements and complex types. Each component goes to a
 * populate method that descends recursively into nested sequences, choices, groups, restrictions,
 * extensions, annotations and keys. Types and references are stored during the walk as a local
 * part plus a prefix, and populateXSD then asks the schema to resolve them, so it has to run after
 * every component has been added. The XSDSchema is the shared state that all populate calls write
 * into, and attribute population also reads simple types back from it.
 */
package com.ads.xsd;

import com.brivonix.util.SaferFile;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.impl.xb.xsdschema.All;
import org.apache.xmlbeans.impl.xb.xsdschema.AnnotationDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.Attribute;
import org.apache.xmlbeans.impl.xb.xsdschema.AttributeGroupRef;
import org.apache.xmlbeans.impl.xb.xsdschema.ComplexContentDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.ComplexRestrictionType;
import org.apache.xmlbeans.impl.xb.xsdschema.ComplexType;
import org.apache.xmlbeans.impl.xb.xsdschema.DocumentationDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.Element;
import org.apache.xmlbeans.impl.xb.xsdschema.ExplicitGroup;
import org.apache.xmlbeans.impl.xb.xsdschema.ExtensionType;
import org.apache.xmlbeans.impl.xb.xsdschema.FieldDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.GroupRef;
import org.apache.xmlbeans.impl.xb.xsdschema.ImportDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.IncludeDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.Keybase;
import org.apache.xmlbeans.impl.xb.xsdschema.KeyrefDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.LocalElement;
import org.apache.xmlbeans.impl.xb.xsdschema.LocalSimpleType;
import org.apache.xmlbeans.impl.xb.xsdschema.NamedAttributeGroup;
import org.apache.xmlbeans.impl.xb.xsdschema.NamedGroup;
import org.apache.xmlbeans.impl.xb.xsdschema.NumFacet;
import org.apache.xmlbeans.impl.xb.xsdschema.RestrictionDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.RestrictionType;
import org.apache.xmlbeans.impl.xb.xsdschema.SchemaDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.SelectorDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.SimpleContentDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.SimpleExtensionType;
import org.apache.xmlbeans.impl.xb.xsdschema.SimpleRestrictionType;
import org.apache.xmlbeans.impl.xb.xsdschema.SimpleType;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelAttribute;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelComplexType;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelElement;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelSimpleType;
import org.apache.xmlbeans.impl.xb.xsdschema.TotalDigitsDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.PatternDocumentImpl;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XSD {

    private static final Logger logger = Logger.getLogger(XSD.class.getName());
    /**
     * Set from file.getName() inside parseXSD, so it holds only the last name segment, not the
     * path that was passed in.
     */
    private String xsdFileName;
    private String absolutePath;
    /**
     * Root of the model, created in each constructor with a back-reference to this XSD; every
     * populate call adds to it, and populateAttribute looks simple types up in it.
     */
    private XSDSchema xsdSchema;
    private String version;
    /**
     * Static and mutable, so the indentation level is shared by every XSD instance; toString reads
     * and changes it, and other code may read it through the public field.
     */
    public static int TAB_COUNT = 0;

    /**
     * Leaves the schema empty until parseXSD is called.
     */
    public XSD() {
        xsdSchema = new XSDSchema(this);
    }

    /**
     * Parses at once and resolves references; if parsing fails the error is only logged and the
     * schema stays empty. The file name stored here is replaced inside parseXSD by the file's own
     * name.
     */
    public XSD(String filename) {
        super();
        xsdSchema = new XSDSchema(this);
        xsdFileName = filename;
        parseXSD(xsdFileName);
    }

    public void parseXSD(String filename) {
        // Wraps the path in a SaferFile and resolves references once the file has been read.
        parseXSD(new SaferFile(filename));
    }

    public void parseXSD(File file) {
        // Same as passing true: references are resolved once every component has been read.
        parseXSD(file, true);
    }

    /**
     * Passing false skips reference resolution, so the caller must call populateXSD once the
     * schema holds everything it needs.
     */
    public void parseXSD(File file, boolean populateXSD) {
        // The name and path are recorded before the parse, so they are set even when the parse
        // then fails.
        xsdFileName = file.getName();
        setAbsolutePath(file.getAbsolutePath());
        SchemaDocument doc = null;
        try {
            // Any exception here (I/O or XML errors) is logged at SEVERE and the method returns,
            // adding no components and running no resolution.
            doc = SchemaDocument.Factory.parse(file);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, null, ex);
            return;
        }
        SchemaDocument.Schema schema = doc.getSchema();
        // Copies the version attribute of the schema element.
        setVersion(schema.getVersion());
        xsdSchema.setTargetNamespace(schema.getTargetNamespace());

        // imports
        for (ImportDocument.Import imp : schema.getImportArray()) {
            // Imports only record their namespace and location; the imported schema is not read
            // here.
            XSDImport xsdImport = new XSDImport();
            populateImport(imp, xsdImport);
            xsdSchema.addImport(xsdImport);
        }
        // includes
        for (IncludeDocument.Include include : schema.getIncludeArray()) {
            // Includes get the schema as a back-reference, unlike imports.
            XSDInclude xsdInclude = new XSDInclude(xsdSchema);
            populateInclude(include, xsdInclude);
            xsdSchema.addInclude(xsdInclude);
        }
        // Add the xmlns:<prefix> assignments to the schema
        NamedNodeMap schemaAttributes = schema.getDomNode().getAttributes();
        int index = schemaAttributes.getLength() - 1;
        while (index >= 0) {
            Node schemaAttribute = schemaAttributes.item(index);
            if (schemaAttribute.getPrefix().equals("xmlns")) {
                xsdSchema.addXMLNamespace(schemaAttribute.getLocalName(), schemaAttribute.getNodeValue());
            }
            index--;
        }
        // simple types
        // (before attributes and elements, which look up their named simple type)
        for (TopLevelSimpleType simpleType : schema.getSimpleTypeArray()) {
            // Each top-level simple type is added to the schema as soon as it is read, so a later
            // attribute can find it by prefix and name; only simple types already added are
            // visible to that lookup.
            XSDSimpleType xsdSimpleType = new XSDSimpleType();
            populateSimpleType(simpleType, xsdSimpleType);
            xsdSchema.addSimpleType(xsdSimpleType);
        }
        // named groups
        for (NamedGroup group : schema.getGroupArray()) {
            // Named groups and attribute groups can hold attributes that do the same simple-type
            // lookup, so they also come after the simple-type loop.
            XSDGroup xsdGroup = new XSDGroup();
            populateGroup(group, xsdGroup);
            xsdSchema.addGroup(xsdGroup);
        }
        // attribute groups
        for (NamedAttributeGroup attributeGroup : schema.getAttributeGroupArray()) {
            XSDAttributeGroup xsdAttributeGroup = new XSDAttributeGroup();
            populateAttributeGroup(attributeGroup, xsdAttributeGroup);
            xsdSchema.addAttributeGroup(xsdAttributeGroup);
        }
        // attributes
        for (TopLevelAttribute attribute : schema.getAttributeArray()) {
            XSDAttribute xsdAttribute = new XSDAttribute();
            populateAttribute(attribute, xsdAttribute);
            xsdSchema.addAttribute(xsdAttribute);
        }
        // elements
        for (TopLevelElement element : schema.getElementArray()) {
            XSDElement xsdElement = new XSDElement();
            // Elements only store their type name and prefix here; the link to a named complex
            // type is left to the resolution step.
            populateElement(element, xsdElement);
            xsdSchema.addElement(xsdElement);
        }
        // complex types
        for (TopLevelComplexType complexType : schema.getComplexTypeArray()) {
            XSDComplexType xsdComplexType = new XSDComplexType();
            populateComplexType(complexType, xsdComplexType);
            xsdSchema.addComplexType(xsdComplexType);
        }
        // Resolution runs last because a reference may point to any component, including one that
        // appears later in the file.
        if (populateXSD) {
            populateXSD();
        }
    }

    // Resolves the references collected while parsing
    public void populateXSD() {
        // The five resolution passes run in this order: attributes, elements, attribute groups,
        // groups, and then the internal references of complex types.
        xsdSchema.populateSchemaAttributeReferences();
        xsdSchema.populateSchemaElementReferences();
        xsdSchema.populateSchemaAttributeGroupReferences();
        xsdSchema.populateSchemaGroupReferences();
        xsdSchema.populateComplexTypeInternalReferences();
    }

    /**
     * Fills the model from a top-level or anonymous complex type and returns on null. Each content
     * part (choice, sequence, complex content, simple content, all, group) is checked on its own
     * and copied only when present, so the model reflects exactly the children found. Attribute
     * groups and attributes come from arrays and may be empty. An anonymous type leaves the name
     * null, and populateElement fills it in.
     */
    private void populateComplexType(ComplexType complexType, XSDComplexType xsdComplexType) {
        if (complexType == null) {
            return;
        }
        xsdComplexType.setName(complexType.getName());
        xsdComplexType.setAnnotation(populateAnnotation(complexType.getAnnotation()));
        ExplicitGroup choice = complexType.getChoice();
        if (choice != null) {
            XSDChoice _choice = new XSDChoice();
            populateChoice(choice, _choice);
            xsdComplexType.setChoice(_choice);
        }
        ExplicitGroup sequence = complexType.getSequence();
        if (sequence != null) {
            XSDSequence _sequence = new XSDSequence();
            populateSequence(sequence, _sequence);
            xsdComplexType.setSequence(_sequence);
        }
        ComplexContentDocument.ComplexContent complexContent = complexType.getComplexContent();
        if (complexContent != null) {
            XSDComplexContent xsdComplexContent = new XSDComplexContent();
            populateComplexContent(complexContent, xsdComplexContent);
            xsdComplexType.setComplexContent(xsdComplexContent);
        }
        SimpleContentDocument.SimpleContent simpleContent = complexType.getSimpleContent();
        if (simpleContent != null) {
            XSDSimpleContent xsdSimpleContent = new XSDSimpleContent();
            populateSimpleContent(simpleContent, xsdSimpleContent);
            xsdComplexType.setSimpleContent(xsdSimpleContent);
        }
        for (AttributeGroupRef attributeGroup : complexType.getAttributeGroupArray()) {
            XSDAttributeGroup xsdAttributeGroup = new XSDAttributeGroup();
            populateAttributeGroup(attributeGroup, xsdAttributeGroup);
            xsdComplexType.addAttributeGroup(xsdAttributeGroup);
        }
        for (Attribute attribute : complexType.getAttributeArray()) {
            XSDAttribute xsdAttribute = new XSDAttribute();
            populateAttribute(attribute, xsdAttribute);
            xsdComplexType.addAttribute(xsdAttribute);
        }
        All all = complexType.getAll();
        if (all != null) {
            XSDAll _all = new XSDAll();
            populateXSDAll(all, _all);
            xsdComplexType.setXSDAll(_all);
        }
        GroupRef groupRef = complexType.getGroup();
        if (groupRef != null) {
            XSDGroup xsdGroup = new XSDGroup();
            populateGroup(groupRef, xsdGroup);
            xsdComplexType.setGroup(xsdGroup);
        }

    }

    /**
     * Used for both complex-content and simple-content extensions. The prefix stored with
     * setPrefix is that of the extension element itself, while the prefix of the base type QName
     * goes into setBasePrefix. For example, base="tns:Foo" written on an xs:extension gives prefix
     * "xs", base "Foo" and base prefix "tns". The base is read without a null check.
     */
    private void populateExtension(ExtensionType extension, XSDExtension xsdExtension) {
        xsdExtension.setAnnotation(populateAnnotation(extension.getAnnotation()));

        xsdExtension.setPrefix(extension.getDomNode().getPrefix());

        xsdExtension.setBase(extension.getBase().getLocalPart());
        xsdExtension.setBasePrefix(extension.getBase().getPrefix());

        for (Attribute attribute : extension.getAttributeArray()) {
            XSDAttribute xsdAttribute = new XSDAttribute();
            populateAttribute(attribute, xsdAttribute);
            xsdExtension.addAttribute(xsdAttribute);
        }

        // Each content model below is copied only when the XMLBeans getter returns a non-null
        // child.
        ExplicitGroup sequence = extension.getSequence();
        if (sequence != null) {
            XSDSequence xsdSequence = new XSDSequence();
            populateSequence(sequence, xsdSequence);
            xsdExtension.setSequence(xsdSequence);
        }
        GroupRef group = extension.getGroup();
        if (group != null) {
            XSDGroup xsdGroup = new XSDGroup();
            populateGroup(group, xsdGroup);
            xsdExtension.setGroup(xsdGroup);
        }

        All all = extension.getAll();
        if (all != null) {
            XSDAll xsdAll = new XSDAll();
            populateXSDAll(all, xsdAll);
            xsdExtension.setAll(xsdAll);
        }

        ExplicitGroup choice = extension.getChoice();
        if (choice != null) {
            XSDChoice xsdChoice = new XSDChoice();
            populateChoice(choice, xsdChoice);
            xsdExtension.setChoice(xsdChoice);
        }
    }

    /**
     * Handles complex-content and simple-content restrictions. Unlike the overload for simple-type
     * restrictions, it reads the base without a null check, and it also copies sequence,
     * attributes and group. Here setPrefix receives the base type's prefix.
     */
    private void populateRestriction(RestrictionType restriction, XSDRestriction xsdRestriction) {
        if (restriction == null) {
            return;
        }
        xsdRestriction.setAnnotation(populateAnnotation(restriction.getAnnotation()));
        xsdRestriction.setBase(restriction.getBase().getLocalPart());
        xsdRestriction.setPrefix(restriction.getBase().getPrefix());
        // Each facet takes only its first occurrence, and a missing facet gives 0. maxLength
        // instead falls back to the value the new XSDRestriction already holds. A value that is
        // not a plain integer, such as "8.0", also falls back.
        xsdRestriction.setLength(getFirstArrayElementAsInt(restriction.getLengthArray(), 0));
        xsdRestriction.setFractionDigits(getFirstArrayElementAsInt(restriction.getFractionDigitsArray(), 0));
        xsdRestriction.setTotalDigits(getFirstArrayElementAsInt(restriction.getTotalDigitsArray(), 0));
        xsdRestriction.setMinExclusive(getFirstArrayElementAsInt(restriction.getMinExclusiveArray(), 0));
        xsdRestriction.setMaxExclusive(getFirstArrayElementAsInt(restriction.getMaxExclusiveArray(), 0));
        xsdRestriction.setMinInclusive(getFirstArrayElementAsInt(restriction.getMinInclusiveArray(), 0));
        xsdRestriction.setMaxInclusive(getFirstArrayElementAsInt(restriction.getMaxInclusiveArray(), 0));
        xsdRestriction.setMaxLength(getFirstArrayElementAsInt(restriction.getMaxLengthArray(), xsdRestriction.getMaxLength()));
        xsdRestriction.setMinLength(getFirstArrayElementAsInt(restriction.getMinLengthArray(), 0));
        xsdRestriction.setPattern(getFirstElementAsString(restriction.getPatternArray()));
        /*
         * Restriction may have totalDigits or maxLength set
         * rather than the length
         */
        if (xsdRestriction.getTotalDigits() > xsdRestriction.getLength()) {
            xsdRestriction.setLength(xsdRestriction.getTotalDigits());
        }
        if (xsdRestriction.getMaxLength() > xsdRestriction.getLength()) {
            xsdRestriction.setLength(xsdRestriction.getMaxLength());
        }
        ExplicitGroup sequence = restriction.getSequence();
        if (sequence != null) {
            XSDSequence _sequence = new XSDSequence();
            populateSequence(restriction.getSequence(), _sequence);
            xsdRestriction.setSequence(_sequence);
        }
        for (Attribute attribute : restriction.getAttributeArray()) {
            XSDAttribute xsdAttribute = new XSDAttribute();
            populateAttribute(attribute, xsdAttribute);
            xsdRestriction.addAttribute(xsdAttribute);
        }
        // An inline simple type inside the restriction becomes a nested model of its own.
        LocalSimpleType simpleType = restriction.getSimpleType();
        if (simpleType != null) {
            XSDSimpleType xsdSimpleType = new XSDSimpleType();
            populateSimpleType(simpleType, xsdSimpleType);
            xsdRestriction.setSimpleType(xsdSimpleType);
        }

        GroupRef group = restriction.getGroup();
        if (group != null) {
            XSDGroup xsdGroup = new XSDGroup();
            populateGroup(group, xsdGroup);
            xsdRestriction.setGroup(xsdGroup);
        }
    }

    /**
     * Children are gathered by kind, not in document order: all elements first, then choices, then
     * group references, then nested sequences. Document order is kept only within each kind, and
     * each kind is recursed into through its own populate method.
     */
    private void populateSequence(ExplicitGroup sequence, XSDSequence xsdSequence) {
        xsdSequence.setAnnotation(populateAnnotation(sequence.getAnnotation()));
        for (LocalElement element : sequence.getElementArray()) {
            XSDElement xsdElement = new XSDElement();
            populateElement(element, xsdElement);
            xsdSequence.addElement(xsdElement);
        }
        // get choice array
        for (ExplicitGroup choice : sequence.getChoiceArray()) {
            XSDChoice xsdChoice = new XSDChoice();
            populateChoice(choice, xsdChoice);
            xsdSequence.addChoice(xsdChoice);
        }
        // get group array
        for (GroupRef group : sequence.getGroupArray()) {
            XSDGroup xsdGroup = new XSDGroup();
            populateGroup(group, xsdGroup);
            xsdSequence.addGroup(xsdGroup);
        }
        // nested sequences
        for (ExplicitGroup subSequence : sequence.getSequenceArray()) {
            XSDSequence xsdSubSequence = new XSDSequence();
            populateSequence(subSequence, xsdSubSequence);
            xsdSequence.addSequence(xsdSubSequence);
        }
    }

    /**
     * Shared by top-level attributes, local attributes and attributes inside groups, extensions
     * and restrictions. The type and ref QNames are each split into a local part and a prefix, and
     * either may be absent.
     */
    private void populateAttribute(Attribute attribute, XSDAttribute xsdAttribute) {
        xsdAttribute.setName(attribute.getName());
        xsdAttribute.setPrefix(attribute.getDomNode().getPrefix());
        xsdAttribute.setAnnotation(populateAnnotation(attribute.getAnnotation()));
        if (attribute.getType() != null) {
            // The type is stored as local part and prefix separately
            xsdAttribute.setType(attribute.getType().getLocalPart());
            xsdAttribute.setTypePrefix(attribute.getType().getPrefix());
        }
        if (attribute.getUse() != null) {
            // Set "USE" to one of OPTIONAL, REQUIRED, PROHIBITED
            xsdAttribute.setUse(attribute.getUse().intValue());
        }
        xsdAttribute.setFixedValue(attribute.getFixed());
        xsdAttribute.setDefaultValue(attribute.getDefault());
        // An inline simple type takes precedence. Otherwise the schema is searched by the stored
        // type prefix and name, which are both still null when the attribute has no type
        // attribute. Only simple types already added to the schema can be matched.
        if (attribute.getSimpleType() != null) {
            // read in the local simple type
            XSDSimpleType xsdSimpleType = new XSDSimpleType();
            populateSimpleType(attribute.getSimpleType(), xsdSimpleType);
            xsdAttribute.setSimpleType(xsdSimpleType);
        } else {
            xsdAttribute.setSimpleType(xsdSchema.findSimpleType(xsdAttribute.getTypePrefix(), xsdAttribute.getType()));
        }
        if (attribute.getRef() != null) {
            xsdAttribute.setReference(attribute.getRef().getLocalPart());
            xsdAttribute.setReferencePrefix(attribute.getRef().getPrefix());
        }
    }

    /**
     * Returns on null. Apart from the name and annotation, only a restriction child is read into
     * the model, and the name stays null for an inline type.
     */
    private void populateSimpleType(SimpleType simpleType, XSDSimpleType xsdSimpleType) {
        if (simpleType == null) {
            return;
        }
        xsdSimpleType.setName(simpleType.getName());
        xsdSimpleType.setAnnotation(populateAnnotation(simpleType.getAnnotation()));
        RestrictionDocument.Restriction restriction = simpleType.getRestriction();
        if (restriction != null) {
            XSDRestriction xsdRestriction = new XSDRestriction();
            populateRestriction(restriction, xsdRestriction);
            xsdSimpleType.setRestriction(xsdRestriction);
        }
    }

    /**
     * Returns the string of the first entry only, or "" when the array is null, empty or starts
     * with null. A pattern facet yields its value string, and any other object yields its toString
     * text. When several patterns are present, all but the first are dropped.
     */
    private String getFirstElementAsString(Object[] arr) {
        Object obj = null;
        if (arr != null && arr.length > 0) {
            obj = arr[0];
        }
        if (obj != null) {
            if (obj instanceof PatternDocumentImpl.PatternImpl) {
                return ((PatternDocumentImpl.PatternImpl) obj).getValue().getStringValue();
            }
            return obj.toString();
        }
        return "";
    }

    public XSDSchema getSchema() {
        return xsdSchema;
    }

    /**
     * Replaces the model root that later populate calls write into; the replacement does not
     * receive a back-reference from here.
     */
    public void setSchema(XSDSchema schema) {
        xsdSchema = schema;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        StringBuilder sbu = new StringBuilder();

        printTabs(TAB_COUNT++, sbu);
        sbu.append("XSD=>");
        sbu.append("\n");
        printTabs(TAB_COUNT++, sbu);
        xsdSchema.toString(sbu);
        sbu.append("\n");
        printTabs(--TAB_COUNT, sbu);
        sbu.append("XSD<=");
        sbu.append("\n");
        return sbu.toString();
    }

    /**
     * A count of zero or less appends nothing.
     */
    static public void printTabs(int count, StringBuilder sbu) {
        for (int i = 0; i < count; i++) {
            sbu.append("\t");
        }
    }

    /**
     * Used for top-level elements and for local elements in sequences, choices and all groups. The
     * ref, the type name, an inline simple type and an inline complex type are each copied
     * independently when present. A named type or a reference is only recorded here as a local
     * part plus prefix.
     */
    private void populateElement(Element element, XSDElement xsdElement) {
        xsdElement.setName(element.getName());
        xsdElement.setAnnotation(populateAnnotation(element.getAnnotation()));
        xsdElement.setPrefix(element.getDomNode().getPrefix());

        QName eleRef = element.getRef();
        if (eleRef != null) {
            xsdElement.setReference(eleRef.getLocalPart());
            xsdElement.setReferencePrefix(eleRef.getPrefix());
        }
        if (element.getType() != null) {
            // The type is stored as local part and prefix separately
            xsdElement.setType(element.getType().getLocalPart());
            xsdElement.setTypePrefix(element.getType().getPrefix());
        }
        if (element.getSimpleType() != null) {
            XSDSimpleType xsdSimpleType = new XSDSimpleType();
            populateSimpleType(element.getSimpleType(), xsdSimpleType);
            xsdElement.setSimpleType(xsdSimpleType);
        }
        if (element.getComplexType() != null) {
            XSDComplexType xsdComplexType = new XSDComplexType();
            populateComplexType(element.getComplexType(), xsdComplexType);
            // An anonymous complex type takes the name of its element
            if (xsdComplexType.getName() == null) {
                xsdComplexType.setName(xsdElement.getName());
            }
            xsdElement.setComplexType(xsdComplexType);
        }
        // Finally, assign the element a default and/or fixed value
        xsdElement.setDefaultValue(element.getDefault());
        xsdElement.setFixedValue(element.getFixed());
        // maxOccurs is first set to XSDElement.BOUND with flag false, then to the parsed value
        // with flag true. Example: "unbounded" stores UNBOUND, "3" stores 3, and an absent
        // attribute stores BOUND.
        xsdElement.setMaxOccurs(XSDElement.BOUND, false);
        xsdElement.setMaxOccurs(getMaxOccurs(element.getMaxOccurs()), true);
        // Keys and key references defined on the element are attached to it, one model object per
        // entry.
        populateKeyType(element.getKeyArray(), xsdElement);
        populateKeyRefType(element.getKeyrefArray(), xsdElement);
    }

    /**
     * Accepts whatever object XMLBeans returns for maxOccurs. Null gives BOUND, and "unbounded" in
     * any letter case gives UNBOUND. Any other text is parsed as an int and falls back to BOUND,
     * so "abc" or a number beyond the int range both give BOUND.
     */
    private static int getMaxOccurs(Object obj) {
        if (obj == null) {
            return XSDElement.BOUND;
        }
        if (obj.toString().equalsIgnoreCase("unbounded")) {
            return XSDElement.UNBOUND;
        }
        return toInt(obj.toString(), XSDElement.BOUND);
    }

    /**
     * Looks only at the first array entry. A TotalDigits entry is tested before the general
     * NumFacet check, and both parse the facet's string value. Example: a length facet "8" gives
     * 8, while "8.0", a null entry or any other entry type gives the fallback.
     */
    private static int getFirstArrayElementAsInt(Object[] obj, int fallback) {
        if (obj != null && obj.length > 0 && obj[0] != null) {
            if (obj[0] instanceof TotalDigitsDocument.TotalDigits) {
                return toInt(((TotalDigitsDocument.TotalDigits) obj[0]).getValue().getStringValue(), fallback);
            }
            if (obj[0] instanceof NumFacet) {
                return toInt(((NumFacet) obj[0]).getValue().getStringValue(), fallback);
            }
            return fallback;
        } else {
            return fallback;
        }
    }

    /**
     * Overload for the restriction inside a simple type. The base is optional here because a
     * restriction may hold its own simple type instead, and only facets, a pattern and that inline
     * simple type are read. The facet defaults and the widening of length to totalDigits or
     * maxLength work as in the other overload.
     */
    private void populateRestriction(RestrictionDocument.Restriction restriction, XSDRestriction xsdRestriction) {
        if (restriction == null) {
            return;
        }
        xsdRestriction.setAnnotation(populateAnnotation(restriction.getAnnotation()));
        // no base when the restriction holds its own simple type (read below)
        if (restriction.getBase() != null) {
            xsdRestriction.setBase(restriction.getBase().getLocalPart());
            xsdRestriction.setPrefix(restriction.getBase().getPrefix());
        }
        xsdRestriction.setLength(getFirstArrayElementAsInt(restriction.getLengthArray(), 0));
        xsdRestriction.setFractionDigits(getFirstArrayElementAsInt(restriction.getFractionDigitsArray(), 0));
        xsdRestriction.setTotalDigits(getFirstArrayElementAsInt(restriction.getTotalDigitsArray(), 0));
        xsdRestriction.setMinExclusive(getFirstArrayElementAsInt(restriction.getMinExclusiveArray(), 0));
        xsdRestriction.setMaxExclusive(getFirstArrayElementAsInt(restriction.getMaxExclusiveArray(), 0));
        xsdRestriction.setMinInclusive(getFirstArrayElementAsInt(restriction.getMinInclusiveArray(), 0));
        xsdRestriction.setMaxInclusive(getFirstArrayElementAsInt(restriction.getMaxInclusiveArray(), 0));
        xsdRestriction.setMaxLength(getFirstArrayElementAsInt(restriction.getMaxLengthArray(), xsdRestriction.getMaxLength()));
        xsdRestriction.setMinLength(getFirstArrayElementAsInt(restriction.getMinLengthArray(), 0));
        xsdRestriction.setPattern(getFirstElementAsString(restriction.getPatternArray()));
        /*
         * Restriction may have totalDigits or maxLength set
         * rather than the length
         */
        if (xsdRestriction.getTotalDigits() > xsdRestriction.getLength()) {
            xsdRestriction.setLength(xsdRestriction.getTotalDigits());
        }
        if (xsdRestriction.getMaxLength() > xsdRestriction.getLength()) {
            xsdRestriction.setLength(xsdRestriction.getMaxLength());
        }
        LocalSimpleType simpleType = restriction.getSimpleType();
        if (simpleType != null) {
            XSDSimpleType xsdSimpleType = new XSDSimpleType();
            populateSimpleType(simpleType, xsdSimpleType);
            xsdRestriction.setSimpleType(xsdSimpleType);
        }
    }

    /**
     * Any parse failure, including null input or surrounding whitespace as in " 5", returns
     * defValue instead of throwing.
     */
    private static int toInt(String i, int defValue) {
        try {
            return Integer.parseInt(i);
        } catch (Exception ex) {
            return defValue;
        }
    }

    /**
     * Reads a top-level attribute group definition: name, prefix, annotation, optional ref, id and
     * its attributes. Each attribute goes through populateAttribute, so its simple-type lookup
     * sees only the simple types already added.
     */
    private void populateAttributeGroup(NamedAttributeGroup attributeGroup, XSDAttributeGroup xsdAttributeGroup) {
        // Sets the 'name' of the attribute group.
        xsdAttributeGroup.setName(attributeGroup.getName());
        xsdAttributeGroup.setPrefix(attributeGroup.getDomNode().getPrefix());
        xsdAttributeGroup.setAnnotation(populateAnnotation(attributeGroup.getAnnotation()));
        QName ref = attributeGroup.getRef();
        if (ref != null) {
            xsdAttributeGroup.setReference(ref.getLocalPart());
            xsdAttributeGroup.setReferencePrefix(ref.getPrefix());
        }
        xsdAttributeGroup.setId(attributeGroup.getId());
        // Get all of the 'attribute' items we've been handed
        for (Attribute attribute : attributeGroup.getAttributeArray()) {
            XSDAttribute xsdAttribute = new XSDAttribute();
            populateAttribute(attribute, xsdAttribute);
            xsdAttributeGroup.addAttribute(xsdAttribute);
        }
    }

    /**
     * Same copying as the named overload, but for an attribute group reference written inside a
     * complex type. The referenced definition is linked later by the schema's attribute group
     * resolution.
     */
    private void populateAttributeGroup(AttributeGroupRef attributeGroup, XSDAttributeGroup xsdAttributeGroup) {
        // Sets the 'name' of the attribute group.
        xsdAttributeGroup.setName(attributeGroup.getName());
        xsdAttributeGroup.setAnnotation(populateAnnotation(attributeGroup.getAnnotation()));
        xsdAttributeGroup.setPrefix(attributeGroup.getDomNode().getPrefix());
        QName ref = attributeGroup.getRef();
        if (ref != null) {
            xsdAttributeGroup.setReference(ref.getLocalPart());
            xsdAttributeGroup.setReferencePrefix(ref.getPrefix());
        }
        xsdAttributeGroup.setId(attributeGroup.getId());
        // Get all of the 'attribute' items we've been handed
        for (Attribute attribute : attributeGroup.getAttributeArray()) {
            XSDAttribute xsdAttribute = new XSDAttribute();
            populateAttribute(attribute, xsdAttribute);
            xsdAttributeGroup.addAttribute(xsdAttribute);
        }
    }

    /**
     * Only the elements and the annotation of an all group are read, each element through
     * populateElement.
     */
    private void populateXSDAll(All all, XSDAll xsdAll) {
        // Sets the annotation for this element.
        xsdAll.setAnnotation(populateAnnotation(all.getAnnotation()));
        for (LocalElement element : all.getElementArray()) {
            XSDElement xsdElement = new XSDElement();
            populateElement(element, xsdElement);
            xsdAll.addElement(xsdElement);
        }
    }

    /**
     * Returns null when there is no annotation, so callers store null rather than an empty
     * annotation. Each documentation child is converted in document order.
     */
    private XSDAnnotation populateAnnotation(AnnotationDocument.Annotation annotation) {
        if (annotation == null) {
            return null;
        }
        XSDAnnotation xsdAnnotation = new XSDAnnotation();
        // documentation
        for (DocumentationDocument.Documentation documentation : annotation.getDocumentationArray()) {
            XSDDocumentation xsdDocumentation = populateDocumentation(documentation);
            if (xsdDocumentation != null) {
                xsdAnnotation.addDocumentation(xsdDocumentation);
            }
        }
        return xsdAnnotation;
    }

    /**
     * The text is built by XSDDocumentation.concatenateDocumentation from the documentation node,
     * together with its lang and source attributes.
     */
    private XSDDocumentation populateDocumentation(DocumentationDocument.Documentation documentation) {
        if (documentation == null) {
            return null;
        }
        XSDDocumentation xsdDocumentation = new XSDDocumentation();
        xsdDocumentation.setLang(documentation.getLang());
        xsdDocumentation.setSource(documentation.getSource());
        xsdDocumentation.setTextContent(XSDDocumentation.concatenateDocumentation(documentation));
        return xsdDocumentation;
    }

    /**
     * Returns on null. As with sequences, children are grouped by kind: elements, then nested
     * choices, then sequences, then group references, so interleaving between kinds is not kept.
     */
    private void populateChoice(ExplicitGroup choice, XSDChoice xsdChoice) {
        if (choice == null) {
            return;
        }
        xsdChoice.setAnnotation(populateAnnotation(choice.getAnnotation()));
        // local elements
        for (LocalElement element : choice.getElementArray()) {
            XSDElement xsdElement = new XSDElement();
            populateElement(element, xsdElement);
            xsdChoice.addElement(xsdElement);
        }
        for (ExplicitGroup egChoice : choice.getChoiceArray()) {
            XSDChoice xsdEGChoice = new XSDChoice();
            populateChoice(egChoice, xsdEGChoice);
            xsdChoice.addChoice(xsdEGChoice);
        }
        for (ExplicitGroup sequence : choice.getSequenceArray()) {
            XSDSequence xsdSequence = new XSDSequence();
            populateSequence(sequence, xsdSequence);
            xsdChoice.addSequence(xsdSequence);
        }
        for (GroupRef group : choice.getGroupArray()) {
            XSDGroup xsdGroup = new XSDGroup();
            populateGroup(group, xsdGroup);
            xsdChoice.addGroup(xsdGroup);
        }
    }

    /**
     * Reads a group reference from a content model. The ref is stored as a local part plus prefix
     * for later resolution, and any all, choice or sequence children are copied as well.
     */
    private void populateGroup(GroupRef groupRef, XSDGroup xsdGroup) {
        if (groupRef == null) {
            return;
        }
        // Sets the 'name' of the group.
        xsdGroup.setName(groupRef.getName());
        xsdGroup.setPrefix(groupRef.getDomNode().getPrefix());
        // Check if the 'groupRef.getRef()' has a valid reference
        QName ref = groupRef.getRef();
        if (ref != null) {
            // Store the 'ref' so the referenced group can be resolved later.
            xsdGroup.setReference(ref.getLocalPart());
            xsdGroup.setReferencePrefix(ref.getPrefix());
        }
        xsdGroup.setAnnotation(populateAnnotation(groupRef.getAnnotation()));
        for (All all : groupRef.getAllArray()) {
            XSDAll xsdAll = new XSDAll();
            populateXSDAll(all, xsdAll);
            xsdGroup.addXSDAll(xsdAll);
        }
        for (ExplicitGroup choice : groupRef.getChoiceArray()) {
            XSDChoice xsdChoice = new XSDChoice();
            populateChoice(choice, xsdChoice);
            xsdGroup.addChoice(xsdChoice);
        }
        for (ExplicitGroup sequence : groupRef.getSequenceArray()) {
            XSDSequence xsdSequence = new XSDSequence();
            populateSequence(sequence, xsdSequence);
            xsdGroup.addSequence(xsdSequence);
        }
    }

    /**
     * Copies the mixed flag, then whichever of extension or restriction is present.
     */
    private void populateComplexContent(ComplexContentDocument.ComplexContent complexContent, XSDComplexContent xsdComplexContent) {
        if (complexContent == null) {
            return;
        }
        xsdComplexContent.setMixed(complexContent.getMixed());
        ExtensionType extension = complexContent.getExtension();
        if (extension != null) {
            XSDExtension xsdExtension = new XSDExtension();
            populateExtension(extension, xsdExtension);
            xsdComplexContent.setExtension(xsdExtension);
        }
        ComplexRestrictionType restriction = complexContent.getRestriction();
        if (restriction != null) {
            XSDRestriction xsdRestriction = new XSDRestriction();
            populateRestriction(restriction, xsdRestriction);
            xsdComplexContent.setRestriction(xsdRestriction);
        }
    }

    /**
     * Same shape as complex content, minus the mixed flag. XMLBeans hands out simple-content
     * extension and restriction types here, and the extension is passed on as an ExtensionType.
     */
    private void populateSimpleContent(SimpleContentDocument.SimpleContent simpleContent, XSDSimpleContent xsdSimpleContent) {
        if (simpleContent == null) {
            return;
        }
        SimpleExtensionType extension = simpleContent.getExtension();
        if (extension != null) {
            XSDExtension xsdExtension = new XSDExtension();
            populateExtension(extension, xsdExtension);
            xsdSimpleContent.setExtension(xsdExtension);
        }
        SimpleRestrictionType restriction = simpleContent.getRestriction();
        if (restriction != null) {
            XSDRestriction xsdRestriction = new XSDRestriction();
            populateRestriction(restriction, xsdRestriction);
            xsdSimpleContent.setRestriction(xsdRestriction);
        }
    }

    // reuses the XSDGroup model object but populates it from a NamedGroup xml object.
    private void populateGroup(NamedGroup group, XSDGroup xsdGroup) {
        // A top-level group usually carries a name and content and no ref, but every field is read
        // the same way as for a reference.
        if (group == null) {
            return;
        }
        // Sets the 'name' of the group.
        xsdGroup.setName(group.getName());
        xsdGroup.setPrefix(group.getDomNode().getPrefix());
        // Check if the 'group.getRef()' has a valid reference
        QName ref = group.getRef();
        if (ref != null) {
            xsdGroup.setReference(ref.getLocalPart());
            xsdGroup.setReferencePrefix(ref.getPrefix());
        }
        xsdGroup.setAnnotation(populateAnnotation(group.getAnnotation()));
        for (All all : group.getAllArray()) {
            XSDAll xsdAll = new XSDAll();
            populateXSDAll(all, xsdAll);
            xsdGroup.addXSDAll(xsdAll);
        }
        for (ExplicitGroup choice : group.getChoiceArray()) {
            XSDChoice xsdChoice = new XSDChoice();
            populateChoice(choice, xsdChoice);
            xsdGroup.addChoice(xsdChoice);
        }
        for (ExplicitGroup sequence : group.getSequenceArray()) {
            XSDSequence xsdSequence = new XSDSequence();
            populateSequence(sequence, xsdSequence);
            xsdGroup.addSequence(xsdSequence);
        }
    }

    /**
     * An empty key array adds no keys to the element.
     */
    private void populateKeyType(Keybase[] keyArray, XSDElement xsdElement) {
        for (Keybase keybase : keyArray) {
            populateKeyType(keybase, xsdElement);
        }
    }

    /**
     * One XSDKey per key. It copies id and name, the selector XPath, each field XPath in order,
     * and the annotation.
     */
    private void populateKeyType(Keybase keybase, XSDElement xsdElement) {
        XSDKey xsdKey = new XSDKey();
        xsdKey.setId(keybase.getId());
        xsdKey.setName(keybase.getName());
        xsdKey.setSelector(populateSelector(keybase.getSelector()));
        populateFields(keybase.getFieldArray(), xsdKey);
        xsdKey.setAnnotation(populateAnnotation(keybase.getAnnotation()));
        // add to the element's list of keys
        xsdElement.addKey(xsdKey);
    }

    /**
     * The selector is read without a null check.
     */
    private XSDSelector populateSelector(SelectorDocument.Selector selector) {
        XSDSelector xsdSelector = new XSDSelector();
        xsdSelector.setId(selector.getId());
        xsdSelector.setXPath(selector.getXpath());
        xsdSelector.setAnnotation(populateAnnotation(selector.getAnnotation()));
        return xsdSelector;
    }

    /**
     * Also receives an XSDKeyRef from populateKeyRefType, so key references collect their fields
     * through the same path.
     */
    private void populateFields(FieldDocument.Field[] fieldArray, XSDKey xsdKey) {
        for (FieldDocument.Field field : fieldArray) {
            xsdKey.addField(populateFields(field));
        }
    }

    /**
     * Wraps one field's id, XPath and annotation.
     */
    private XSDField populateFields(FieldDocument.Field field) {
        XSDField xsdField = new XSDField();
        xsdField.setId(field.getId());
        xsdField.setXPath(field.getXpath());
        xsdField.setAnnotation(populateAnnotation(field.getAnnotation()));
        return xsdField;
    }

    private void populateKeyRefType(KeyrefDocument.Keyref[] keyrefArray, XSDElement xsdElement) {
        for (KeyrefDocument.Keyref keyref : keyrefArray) {
            populateKeyRefType(keyref, xsdElement);
        }
    }

    /**
     * Only the local part of the refer QName is kept, so its prefix is dropped. A missing refer
     * becomes "" through extractLocalPart.
     */
    private void populateKeyRefType(KeyrefDocument.Keyref keyref, XSDElement xsdElement) {
        XSDKeyRef xsdKeyRef = new XSDKeyRef();
        xsdKeyRef.setId(keyref.getId());
        xsdKeyRef.setName(keyref.getName());
        xsdKeyRef.setSelector(populateSelector(keyref.getSelector()));
        xsdKeyRef.setRefer(extractLocalPart(keyref.getRefer()));
        populateFields(keyref.getFieldArray(), xsdKeyRef);
        xsdKeyRef.setAnnotation(populateAnnotation(keyref.getAnnotation()));
        // add to the element's list of key references
        xsdElement.addKeyRef(xsdKeyRef);
    }

    /**
     * Null gives "" rather than null.
     */
    private String extractLocalPart(QName qname) {
        if (qname != null) {
            return qname.getLocalPart();
        } else {
            return "";
        }
    }

    /**
     * Namespace and schema location are copied as given and are null when the attribute is absent.
     */
    private void populateImport(ImportDocument.Import imp, XSDImport xsdImport) {
        xsdImport.setNamespace(imp.getNamespace());
        xsdImport.setSchemaLocation(imp.getSchemaLocation());
    }

    private void populateInclude(IncludeDocument.Include include, XSDInclude xsdInclude) {
        xsdInclude.setSchemaLocation(include.getSchemaLocation());
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    /**
     * Set by parseXSD from File.getAbsolutePath before the file is parsed.
     */
    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
