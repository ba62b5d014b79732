/*
 * Models an XSD complexContent block: a mixed flag and an extension or restriction. It also keeps
 * links to a complex type, simple type, element and annotation for callers.
 * toString(StringBuilder) writes the mixed flag and then dumps whichever of extension and
 * restriction is set, using the shared XSD.TAB_COUNT indent.
 */
package com.ads.xsd;

public class XSDComplexContent {

	private XSDExtension extension;
	/**
	 * False until setMixed is called.
	 */
	private boolean mixed;
	private XSDRestriction restriction;
	private XSDComplexType complexType;
	private XSDSimpleType simpleType;
	private XSDElement element;
	private XSDAnnotation annotation;

	public XSDAnnotation getAnnotation() {
		return annotation;
	}

	public void setAnnotation(XSDAnnotation annotation) {
		this.annotation = annotation;
	}

	public XSDExtension getExtension() {
		return extension;
	}

	public void setExtension(XSDExtension extension) {
		this.extension = extension;
	}

	public boolean isMixed() {
		return mixed;
	}

	public void setMixed(boolean mixed) {
		this.mixed = mixed;
	}

	public XSDRestriction getRestriction() {
		return restriction;
	}

	public void setRestriction(XSDRestriction restriction) {
		this.restriction = restriction;
	}

	/**
	 * Only mixed, extension and restriction are written, extension first. The complex type, simple
	 * type, element and annotation links are left out of the dump.
	 */
	public void toString(StringBuilder sbu) {
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		sbu.append("XSDComplexContent=>\n");
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		sbu.append("Mixed: ").append(mixed);

		if (extension != null) {
			extension.toString(sbu);
		}

		if (restriction != null) {
			restriction.toString(sbu);
		}

		sbu.append("\n");
		XSD.printTabs(--XSD.TAB_COUNT, sbu);
		sbu.append("XSDComplexContent<=\n");
	}

	public XSDComplexType getComplexType() {
		return complexType;
	}

	public void setComplexType(XSDComplexType complexType) {
		this.complexType = complexType;
	}

	public XSDSimpleType getSimpleType() {
		return simpleType;
	}

	public void setSimpleType(XSDSimpleType simpleType) {
		this.simpleType = simpleType;
	}

	public XSDElement getElement() {
		return element;
	}

	public void setElement(XSDElement element) {
		this.element = element;
	}
}
