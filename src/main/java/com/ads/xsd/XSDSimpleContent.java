/*
 * Holds a simple content block: an optional annotation, an extension and a restriction, each
 * possibly null, which Entity reads to add attributes for the derived type.
 */
package com.ads.xsd;

public class XSDSimpleContent {
	private XSDAnnotation annotation;
	private XSDExtension extension;
	private XSDRestriction restriction;
	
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
	
	public XSDRestriction getRestriction() {
		return restriction;
	}
	
	public void setRestriction(XSDRestriction restriction) {
		this.restriction = restriction;
	}
}
