package com.ads.xsd;

/**
 * Models a simple type: a name, an annotation, a restriction and an element. EntityAttribute reads
 * the restriction to take an attribute's base type and maximum length.
 */
public class XSDSimpleType {
	private String name;
	private XSDAnnotation annotation;
	private XSDRestriction restriction;
	private XSDElement element;
	
	public XSDAnnotation getAnnotation() {
		return annotation;
	}
	
	public void setAnnotation(XSDAnnotation annotation) {
		this.annotation = annotation;
	}
	
	public XSDElement getElement() {
		return element;
	}
	
	public void setElement(XSDElement element) {
		this.element = element;
	}
	
	public XSDRestriction getRestriction() {
		return restriction;
	}
	
	public void setRestriction(XSDRestriction restriction) {
		this.restriction = restriction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Appends an indented dump using the shared XSD.TAB_COUNT depth. The element and restriction
	 * are written only when set, so a bare named type prints just its name.
	 */
	public void toString(StringBuilder sbu) {
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		sbu.append("XSDSimpleType=>\n");
		
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		sbu.append("Name: ").append(name);
		if (element != null) {
			element.toString(sbu);
		}
		if (restriction != null) {
			restriction.toString(sbu);
		}
		sbu.append("\n");
		
		XSD.printTabs(--XSD.TAB_COUNT, sbu);
		sbu.append("XSDSimpleType<=\n");
	}
	
}
