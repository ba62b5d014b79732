/*
 * Models an XSD complex type: its name, its content (sequence, choice, all, group, complexContent
 * or simpleContent), its attributes and attribute groups, and its annotation. Attributes and
 * attribute groups are kept in live lists. Each content part is a single reference that stays null
 * until it is set. toString() gives only the name, while toString(StringBuilder) appends a nested
 * dump through the shared XSD.TAB_COUNT indent.
 */
package com.ads.xsd;

import java.util.ArrayList;

public class XSDComplexType {

	private String name;
	private XSDElement element;
	private XSDSequence sequence;
	private XSDComplexContent complexContent;

	private ArrayList<XSDAttribute> _attributes = new ArrayList<XSDAttribute>();
	private ArrayList<XSDAttributeGroup> _attributeGroups = 
			new ArrayList<XSDAttributeGroup>();
	private XSDAll xsdAll;
	private XSDAnnotation annotation;
	private XSDChoice choice;
	private XSDSimpleContent simpleContent;
	private XSDGroup group;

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

	public XSDSequence getSequence() {
		return sequence;
	}

	public void setSequence(XSDSequence sequence) {
		this.sequence = sequence;
	}

	public XSDComplexContent getComplexContent() {
		return complexContent;
	}

	public void setComplexContent(XSDComplexContent complexContent) {
		this.complexContent = complexContent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addAttribute(XSDAttribute xsdAttribute) {
		_attributes.add(xsdAttribute);
	}

	/**
	 * Writes name, element, sequence, complexContent and then each attribute, in that order.
	 * Choice, all, group, simpleContent, attribute groups and annotation are not written.
	 */
	public void toString(StringBuilder sbu) {
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		sbu.append("XSDComplexType=>\n");
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		sbu.append("Name: ").append(name);

		if (element != null) {
			element.toString(sbu);
		}

		if (sequence != null) {
			sequence.toString(sbu);
		}

		if (complexContent != null) {
			complexContent.toString(sbu);
		}

		for (XSDAttribute attribute : _attributes) {
			attribute.toString(sbu);
		}

		sbu.append("\n");
		XSD.printTabs(--XSD.TAB_COUNT, sbu);
		sbu.append("XSDComplexType<=\n");
	}

	/**
	 * Returns only the name, which is null until setName is called.
	 */
	@Override
	public String toString() {
		return name;
	}

	public ArrayList<XSDAttribute> getAttributes() {
		return _attributes;
	}

	public void addAttributeGroup(XSDAttributeGroup xsdAttributeGroup) {
		_attributeGroups.add(xsdAttributeGroup);
	}

	/**
	 * Returns the live list of attribute groups, in the order they were added.
	 */
	public ArrayList<XSDAttributeGroup> getAttributesGroup() {
		return _attributeGroups;
	}

	/**
	 * Appends the given attributes after the existing ones without checking for duplicates.
	 */
	public void addAttributes(ArrayList<XSDAttribute> attributes) {
		_attributes.addAll(attributes);
	}

	public void setSimpleContent(XSDSimpleContent xsdSimpleContent) {
		simpleContent = xsdSimpleContent;
	}

	public XSDSimpleContent getSimpleContent() {
		return simpleContent;
	}

	public XSDAll getXSDAll() {
		return xsdAll;
	}

	public void setXSDAll(XSDAll xsdAll) {
		this.xsdAll = xsdAll;
	}

	public XSDChoice getChoice() {
		return choice;
	}

	public void setChoice(XSDChoice choice) {
		this.choice = choice;
	}

	public XSDGroup getGroup() {
		return group;
	}

	public void setGroup(XSDGroup group) {
		this.group = group;
	}
}
