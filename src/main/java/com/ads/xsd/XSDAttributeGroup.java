/*
 * Holds an attribute group read from a schema: its name and prefix, an optional reference name and
 * prefix with the group they resolve to, an annotation, and its attributes in the order they were
 * added.
 */
package com.ads.xsd;

import java.util.ArrayList;

public class XSDAttributeGroup {

	private String id;
	private String name;
	private String prefix;
	private String reference;
	private String referencePrefix;
	private XSDAnnotation annotation;
	private XSDAttributeGroup referenceGroup;
	/**
	 * Final, so this one list lives as long as the group and addAttribute always appends to it.
	 */
	private final ArrayList<XSDAttribute> _attributes = new ArrayList<XSDAttribute>();

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getReferencePrefix() {
		return referencePrefix;
	}

	public void setReferencePrefix(String referencePrefix) {
		this.referencePrefix = referencePrefix;
	}

	public void setAnnotation(XSDAnnotation annotation) {
		this.annotation = annotation;
	}

	public void setReferenceGroup(XSDAttributeGroup referenceGroup) {
		this.referenceGroup = referenceGroup;
	}

	/**
	 * Hands out the list itself, not a copy, so changes a caller makes to it change this group.
	 */
	public ArrayList<XSDAttribute> getAttributes() {
		return _attributes;
	}

	public void addAttribute(XSDAttribute attribute) {
		_attributes.add(attribute);
	}
}
