/*
 * Models an XSD extension: base type name and base prefix, its own prefix, content parts
 * (sequence, group, all, choice), attributes in a live list, and an annotation.
 * toString(StringBuilder) appends an indented dump through the shared XSD.TAB_COUNT.
 */
package com.ads.xsd;

import java.util.ArrayList;

public class XSDExtension {

	private String base;

	private String basePrefix;

	private String prefix;

	private XSDSequence sequence;

	private ArrayList<XSDAttribute> _attributes = new ArrayList<XSDAttribute>();

	private XSDAnnotation annotation;

	private XSDGroup group;

	private XSDAll all;

	private XSDChoice choice;

	public XSDAnnotation getAnnotation() {
		return annotation;
	}

	public void setAnnotation(XSDAnnotation annotation) {
		this.annotation = annotation;
	}

	public String getBase() {
		return base;
	}

	public void setBase(String base) {
		this.base = base;
	}

	public XSDSequence getSequence() {
		return sequence;
	}

	public void setSequence(XSDSequence sequence) {
		this.sequence = sequence;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void addAttribute(XSDAttribute xsdAttribute) {
		this.getAttributes().add(xsdAttribute);
	}

	/**
	 * Writes base and prefix, then the sequence's dump, then each attribute's dump. Group, all,
	 * choice, basePrefix and annotation are not written.
	 */
	public void toString(StringBuilder sbu) {
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		sbu.append("XSDExtension=>\n");
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		sbu.append("Base: ").append(base).append(", Prefix: ").append(prefix);

		if (sequence != null) {
			sequence.toString(sbu);
		}

		for (XSDAttribute attribute : this.getAttributes()) {
			attribute.toString(sbu);
		}

		sbu.append("\n");
		XSD.printTabs(--XSD.TAB_COUNT, sbu);
		sbu.append("XSDExtension<=\n");
	}

	public ArrayList<XSDAttribute> getAttributes() {
		return _attributes;
	}

	public XSDGroup getGroup() {
		return group;
	}

	public void setGroup(XSDGroup group) {
		this.group = group;
	}

	public XSDAll getAll() {
		return all;
	}

	public void setAll(XSDAll all) {
		this.all = all;
	}

	public XSDChoice getChoice() {
		return choice;
	}

	public void setChoice(XSDChoice choice) {
		this.choice = choice;
	}

	public String getBasePrefix() {
		return basePrefix;
	}

	public void setBasePrefix(String basePrefix) {
		this.basePrefix = basePrefix;
	}
}
