/*
 * Holds the particles of one sequence in a schema model: an optional annotation and lists of
 * elements, choices, groups and nested sequences, each filled through its add method. The getters
 * return the live lists, so a caller that adds to a returned list changes this object.
 */
package com.ads.xsd;

import java.util.ArrayList;

public class XSDSequence {
	private XSDAnnotation annotation;
	private ArrayList<XSDElement> _elements = new ArrayList<XSDElement>();
	private ArrayList<XSDChoice> _choices = new ArrayList<XSDChoice>();
	private ArrayList<XSDGroup> _groups = new ArrayList<XSDGroup>();
	private ArrayList<XSDSequence> _sequences = new ArrayList<XSDSequence>();

	public XSDAnnotation getAnnotation() {
		return annotation;
	}

	public void setAnnotation(XSDAnnotation annotation) {
		this.annotation = annotation;
	}

	public ArrayList<XSDElement> getElements() {
		return _elements;
	}

	public void setElements(ArrayList<XSDElement> elements) {
		this._elements = elements;
	}
	
	public void addElement(XSDElement xsdElement) {
		_elements.add(xsdElement);
	}

	/**
	 * Appends an indented dump to the caller's builder. The indentation depth is the shared static
	 * XSD.TAB_COUNT, so nested toString calls indent relative to it. Only the element list is
	 * written here.
	 */
	public void toString(StringBuilder sbu) {
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		sbu.append("XSDSequence=>\n");
		
		XSD.printTabs(XSD.TAB_COUNT++, sbu);
		for (XSDElement element : _elements) {
			element.toString(sbu);
		}
		sbu.append("\n");
		
		XSD.printTabs(--XSD.TAB_COUNT, sbu);
		sbu.append("XSDSequence<=\n");
	}

	public ArrayList<XSDChoice> getChoices() {
		return _choices;
	}
	
	public void addChoice(XSDChoice xsdChoice) {
		_choices.add(xsdChoice);
	}

	public ArrayList<XSDGroup> getGroups() {
		return _groups;
	}
	
	public void addGroup(XSDGroup group) {
		_groups.add(group);
	}

	public void addSequence(XSDSequence sequence) {
		_sequences.add(sequence);
	}

	public ArrayList<XSDSequence> getSequences() {
		return _sequences;
	}

	public void setSequences(ArrayList<XSDSequence> _sequences) {
		this._sequences = _sequences;
	}
	
}
