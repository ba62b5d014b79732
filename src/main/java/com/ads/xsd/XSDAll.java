/*
 * Holds the elements of an XSD all group, in insertion order, and an optional annotation.
 * addElement appends to the same list that getElements returns, so additions made either way are
 * seen by all callers.
 */
package com.ads.xsd;

import java.util.ArrayList;

public class XSDAll {
	private XSDAnnotation annotation;
	private ArrayList<XSDElement> _elements = new ArrayList<XSDElement>();

	public XSDAnnotation getAnnotation() {
		return annotation;
	}

	public void setAnnotation(XSDAnnotation annotation) {
		this.annotation = annotation;
	}

	public void addElement(XSDElement element) {
		this.getElements().add(element);
	}

	public ArrayList<XSDElement> getElements() {
		return _elements;
	}
}
