/*
 * Holds the content of an XSD choice: direct elements, nested choices, nested sequences and group
 * references, each in its own list in insertion order, plus an optional annotation. The getters
 * return the live lists, so additions made through the add methods or through the returned lists
 * are seen by all callers.
 */
package com.ads.xsd;

import java.util.ArrayList;

public class XSDChoice {
	private ArrayList<XSDElement> _elements = new ArrayList<XSDElement>();
	private ArrayList<XSDChoice> _choices = new ArrayList<XSDChoice>();
	private ArrayList<XSDSequence> _sequences = new ArrayList<XSDSequence>();
	private XSDAnnotation annotation;
	private ArrayList<XSDGroup> _groups = new ArrayList<XSDGroup>();

	public ArrayList<XSDElement> getElements() {
		return _elements;
	}

	public ArrayList<XSDChoice> getChoices() {
		return _choices;
	}

	public ArrayList<XSDSequence> getSequences() {
		return _sequences;
	}

	public void addElement(XSDElement element) {
		_elements.add(element);
	}

	public void addSequence(XSDSequence sequence) {
		_sequences.add(sequence);
	}

	public void addChoice(XSDChoice choice) {
		_choices.add(choice);
	}

	public XSDAnnotation getAnnotation() {
		return annotation;
	}

	public void setAnnotation(XSDAnnotation annotation) {
		this.annotation = annotation;
	}

	public ArrayList<XSDGroup> getGroups() {
		return _groups;
	}
	
	public void addGroup(XSDGroup group) {
		_groups.add(group);
	}
}
