/*
 * Models one XSD attribute: name, type and prefixes, default and fixed values, use, inline simple
 * type, annotation and reference. setUse(int) maps XMLBeans use codes onto the local AttributeUse
 * enum. copyFromElement fills the fields it shares with an XSDElement. toString(StringBuilder)
 * appends an indented dump whose depth lives in the static XSD.TAB_COUNT, which the other model
 * classes also use.
 */
package com.ads.xsd;

import org.apache.xmlbeans.impl.xb.xsdschema.Attribute;

public class XSDAttribute {

	public XSDAttribute getAttribute() {
		return _attribute;
	}

	public void setAttribute(XSDAttribute _attribute) {
		this._attribute = _attribute;
	}

	/**
	 * Stands for the three use values of an XSD attribute; the field starts at OPTIONAL.
	 */
	public enum AttributeUse {
		PROHIBITED, OPTIONAL, REQUIRED
	};

	private String name;
	private String type;
	private String typePrefix;
	private String prefix;
	private String defaultValue;
	private String fixedValue;
	private AttributeUse use = AttributeUse.OPTIONAL;
	private XSDSimpleType simpleType;
	private XSDAnnotation annotation;
	private String reference;
	private String referencePrefix;
	private XSDAttribute _attribute;

	public XSDAnnotation getAnnotation() {
		return annotation;
	}

	public void setAnnotation(XSDAnnotation annotation) {
		this.annotation = annotation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getFixedValue() {
		return fixedValue;
	}

	public void setFixedValue(String fixedValue) {
		this.fixedValue = fixedValue;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public AttributeUse getUse() {
		return use;
	}

	public void setUse(AttributeUse use) {
		this.use = use;
	}

	/**
	 * use is reset to OPTIONAL before the switch, so any code other than the three XMLBeans use
	 * constants leaves it OPTIONAL.
	 */
	public void setUse(int useval) {
		use = AttributeUse.OPTIONAL;

		switch (useval) {
		case Attribute.Use.INT_PROHIBITED:
			use = AttributeUse.PROHIBITED;
			break;
		case Attribute.Use.INT_OPTIONAL:
			use = AttributeUse.OPTIONAL;
			break;
		case Attribute.Use.INT_REQUIRED:
			use = AttributeUse.REQUIRED;
			break;
		}
	}

	public void setSimpleType(XSDSimpleType xsdSimpleType) {
		this.simpleType = xsdSimpleType;
	}

	/**
	 * Writes an opening marker at the current indent and a detail line one step deeper. It then
	 * nests the simple type's dump and ends with a closing marker. Each printTabs call reads and
	 * changes the static XSD.TAB_COUNT, so the indent of later dumps depends on these steps.
	 */
	public void toString(StringBuilder sbu) {
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		sbu.append("XSDAttrbute=>\n");
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		sbu.append("Name: ").append(name).append(", Type:").append(type)
				.append(", Prefix: ").append(prefix).append(
						", Default Value: ").append(defaultValue).append(
						", Fixed Value: ").append(fixedValue).append(", Use: ")
				.append(use);

		if (simpleType != null) {
			simpleType.toString(sbu);
		}

		sbu.append("\n");
		XSD.printTabs(--XSD.TAB_COUNT, sbu);
		sbu.append("XSDAttribute<=\n");
	}

	public XSDSimpleType getSimpleType() {
		return this.simpleType;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * Copies name, default, fixed, prefix, annotation and type. The element's simple type,
	 * references, typePrefix and maxOccurs are not copied. A null element leaves this attribute
	 * unchanged.
	 */
	public void copyFromElement(XSDElement element) {
		if (element != null) {
			setName(element.getName());
			setDefaultValue(element.getDefaultValue());
			setFixedValue(element.getFixedValue());
			setPrefix(element.getPrefix());
			setAnnotation(element.getAnnotation());
			setType(element.getType());
		}
	}

	public String getTypePrefix() {
		return typePrefix;
	}

	public void setTypePrefix(String typePrefix) {
		this.typePrefix = typePrefix;
	}

	public String getReferencePrefix() {
		return referencePrefix;
	}

	public void setReferencePrefix(String referencePrefix) {
		this.referencePrefix = referencePrefix;
	}
}
