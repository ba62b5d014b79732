/*
 * Models an XSD group: either a named definition, or a pointer to another group through reference
 * and referencePrefix, with its own prefix and annotation. Its content is kept in three lists, one
 * each for all, choice and sequence parts, each in insertion order.
 */
package com.ads.xsd;

import java.util.ArrayList;

public class XSDGroup {

	private String name;
	private String reference;
	private String referencePrefix;
	private String prefix;
	private XSDAnnotation annotation;

	/**
	 * These lists are final and created here, so they are never null. Getters return them live, so
	 * contents added through the add methods or through the returned lists are seen by all
	 * callers.
	 */
	private final ArrayList<XSDAll> _alls = new ArrayList<XSDAll>();
	private final ArrayList<XSDChoice> _choices = new ArrayList<XSDChoice>();
	private final ArrayList<XSDSequence> _sequences = new ArrayList<XSDSequence>();

	public XSDAnnotation getAnnotation() {
		return annotation;
	}

	public void setAnnotation(XSDAnnotation annotation) {
		this.annotation = annotation;
	}

	public ArrayList<XSDAll> getAlls() {
		return _alls;
	}

	public ArrayList<XSDChoice> getChoices() {
		return _choices;
	}

	public ArrayList<XSDSequence> getSequences() {
		return _sequences;
	}

	public void addXSDAll(XSDAll all) {
		_alls.add(all);
	}

	public void addChoice(XSDChoice choice) {
		_choices.add(choice);
	}

	public void addSequence(XSDSequence sequence) {
		_sequences.add(sequence);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getReferencePrefix() {
		return referencePrefix;
	}

	public void setReferencePrefix(String referencePrefix) {
		this.referencePrefix = referencePrefix;
	}
}
