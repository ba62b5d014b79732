/*
 * Models an XSD element: name, type, prefixes, default and fixed values, an inline simple or
 * complex type, a nested element, a reference, key and keyref constraints, annotation and
 * maxOccurs. maxOccurs starts at BOUND (1). From outside it changes only through the two-argument
 * setMaxOccurs, and once it is UNBOUND (-1) it stays that way. toString() returns the name, and
 * toString(StringBuilder) appends an indented dump using XSD.TAB_COUNT.
 */
package com.ads.xsd;

import java.util.ArrayList;
import java.util.List;

public class XSDElement {

	/**
	 * UNBOUND (-1) marks no upper limit; BOUND (1) is the starting value of maxOccurs.
	 */
	public static final int UNBOUND = -1;
	public static final int BOUND = 1;

	private String name;
	private String type;
	private String typePrefix;
	private String prefix;
	private String defaultValue;
	private String fixedValue;

	private XSDElement _element;
	private XSDSimpleType _simpleType;
	private XSDComplexType _complexType;
	private String reference;
	private String referencePrefix;
	private int maxOccurs = BOUND;
	private XSDAnnotation annotation;

	private List<XSDKey> keys = new ArrayList<XSDKey>();
	private List<XSDKeyRef> keyRefs = new ArrayList<XSDKeyRef>();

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

	public XSDSimpleType getSimpleType() {
		return _simpleType;
	}

	public void setSimpleType(XSDSimpleType simpleTypeRef) {
		_simpleType = simpleTypeRef;
	}

	/**
	 * Writes name, type, prefix, default and fixed values, then the inline simple type. The
	 * complex type, reference, keys, keyrefs and maxOccurs are not written.
	 */
	public void toString(StringBuilder sbu) {
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		sbu.append("XSDElement=>\n");
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		sbu.append("Name: ").append(name).append(", Type:").append(type).append(
				", Prefix: ").append(prefix).append(", Default Value: ").
				append(defaultValue).append(", Fixed Value: ").append(
						fixedValue);

		if (_simpleType != null) {
			_simpleType.toString(sbu);
		}

		sbu.append("\n");
		XSD.printTabs(--XSD.TAB_COUNT, sbu);
		sbu.append("XSDElement<=\n");
	}

	public void setComplexType(XSDComplexType xsdComplextype) {
		_complexType = xsdComplextype;
	}

	public XSDComplexType getComplexType() {
		return _complexType;
	}

	public XSDElement getElement() {
		return _element;
	}

	public void setElement(XSDElement element) {
		_element = element;
	}

	public void setReference(String ref) {
		reference = ref;
	}

	public String getReference() {
		return reference;
	}

	public String getReferencePrefix() {
		return referencePrefix;
	}

	public void setReferencePrefix(String referencePrefix) {
		this.referencePrefix = referencePrefix;
	}

	@Override
	public String toString() {
		return name;
	}

	public int getMaxOccurs() {
		return maxOccurs;
	}

	/**
	 * Private, so outside callers must go through the two-argument rule below.
	 */
	private void setMaxOccurs(int maxOccurs) {
		this.maxOccurs = maxOccurs;
	}

	/**
	 * Once maxOccurs is UNBOUND, nothing changes it. With validate, only a larger value or UNBOUND
	 * is taken: from 3, occurs 5 gives 5, occurs 2 keeps 3, and occurs -1 gives UNBOUND. Without
	 * validate any value is stored, so 3 then 1 gives 1.
	 */
	public void setMaxOccurs(int occurs, boolean validate) {
		if (maxOccurs == XSDElement.UNBOUND) {
			// don't need to raise occurs
			return;
		}

		if (validate && (occurs > maxOccurs || occurs == XSDElement.UNBOUND)) {
			setMaxOccurs(occurs);
		} else if (!validate) {
			setMaxOccurs(occurs);
		}
	}

	public List<XSDKey> getKeys() {
		return keys;
	}

	/**
	 * Keeps the caller's list itself, so later addKey calls add to that same list.
	 */
	public void setKeys(List<XSDKey> keys) {
		this.keys = keys;
	}

	public void addKey(XSDKey key) {
		keys.add(key);
	}

	public List<XSDKeyRef> getKeyRefs() {
		return keyRefs;
	}

	public void setKeyRefs(List<XSDKeyRef> keyRefs) {
		this.keyRefs = keyRefs;
	}

	public void addKeyRef(XSDKeyRef keyRef) {
		keyRefs.add(keyRef);
	}

	public String getTypePrefix() {
		return typePrefix;
	}

	public void setTypePrefix(String typePrefix) {
		this.typePrefix = typePrefix;
	}
}
