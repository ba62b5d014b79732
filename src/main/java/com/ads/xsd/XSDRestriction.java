/*
 * Holds the facets of a restriction: a base type name with its prefix, optional enumeration values
 * and pattern, integer length and bound facets, and links to a nested sequence, simple type,
 * group, annotation and attributes. Values are filled in through setters, and toString writes them
 * into a caller's StringBuilder as an indented block.
 */
package com.ads.xsd;

import java.util.ArrayList;

public class XSDRestriction {
	private String base;
	private String prefix;
	/**
	 * There is no default list, so this stays null until setEnumeration is called; toString checks
	 * for that before printing.
	 */
	private ArrayList<String> enumeration;
	/**
	 * These integer facets start at 0, so an unset facet and one set to 0 print the same in
	 * toString.
	 */
	private int fractionDigits; 
	private int length;
	private int maxExclusive;
	private int maxInclusive;
	private int maxLength;
	private int minExclusive;
	private int minInclusive;
	private int minLength;
	/**
	 * Kept as the raw pattern text; nothing here compiles or checks it.
	 */
	private String pattern;// this is in the form of a regex expression. 
	private int totalDigits; 
	private int whiteSpace;
	private XSDSequence sequence;
	/**
	 * Filled only by addAttribute and read only by toString, which asks each attribute to append
	 * its own block.
	 */
	private ArrayList<XSDAttribute> _attributes = new ArrayList<>();
	private XSDSimpleType simpleType;
	private XSDAnnotation annotation;
	private XSDGroup group;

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
	public ArrayList<String> getEnumeration() {
		return enumeration;
	}
	public void setEnumeration(ArrayList<String> enumeration) {
		this.enumeration = enumeration;
	}
	public int getFractionDigits() {
		return fractionDigits;
	}
	public void setFractionDigits(int fractionDigits) {
		this.fractionDigits = fractionDigits;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public int getMaxExclusive() {
		return maxExclusive;
	}
	public void setMaxExclusive(int maxExclusive) {
		this.maxExclusive = maxExclusive;
	}
	public int getMaxInclusive() {
		return maxInclusive;
	}
	public void setMaxInclusive(int maxInclusive) {
		this.maxInclusive = maxInclusive;
	}
	public int getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
	public int getMinExclusive() {
		return minExclusive;
	}
	public void setMinExclusive(int minExclusive) {
		this.minExclusive = minExclusive;
	}
	public int getMinInclusive() {
		return minInclusive;
	}
	public void setMinInclusive(int minInclusive) {
		this.minInclusive = minInclusive;
	}
	public int getMinLength() {
		return minLength;
	}
	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}
	public String getPattern() {
		return pattern;
	}
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	public int getTotalDigits() {
		return totalDigits;
	}
	public void setTotalDigits(int totalDigits) {
		this.totalDigits = totalDigits;
	}
	public int getWhiteSpace() {
		return whiteSpace;
	}
	public void setWhiteSpace(int whiteSpace) {
		this.whiteSpace = whiteSpace;
	}	
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public XSDSequence getSequence() {
		return sequence;
	}
	public void setSequence(XSDSequence sequence) {
		this.sequence = sequence;
	}
	public void addAttribute(XSDAttribute attribute) {
		this._attributes.add(attribute);
	}
	/**
	 * Appends a start marker line, one line with every facet, then each attribute's own block,
	 * then an end marker; indentation comes from the static counter XSD.TAB_COUNT, which the other
	 * toString methods here share.
	 */
	public void toString(StringBuilder sbu) {
		XSD.printTabs(XSD.TAB_COUNT++,sbu);
		sbu.append("XSDRestriction=>" + "\n" );
		XSD.printTabs(XSD.TAB_COUNT++,sbu);
		// StringBuilder.append writes the text null for a null String or object, so a missing
		// base, prefix, pattern or sequence shows as null; the sequence is printed through its own
		// toString, not nested like the attributes.
		sbu.append("Base: ").append(base)
		.append(", Prefix: ").append(prefix)
		.append(", Fraction Digits: ").append(fractionDigits)
		.append(", Length:" ).append(length)
		.append(", MaxExclusive: ").append(maxExclusive)
		.append(", MaxInclusive: ").append(maxInclusive)
		.append(", MaxLength: ").append(maxLength)
		.append(", MinExclusive: ").append(minExclusive)
		.append(", MinInclusive: ").append(minInclusive)
		.append(", MinLength: ").append(minLength)
		.append(", Pattern: ").append(pattern)
		.append(", Total Digits: ").append(totalDigits)
		.append(", WhiteSpace: ").append(whiteSpace)
		.append(", Sequence: ").append(sequence);
		// Skipped entirely when null, so an absent enumeration leaves no label, unlike the other
		// fields.
		if (enumeration!=null) {
			sbu.append(", Enumeration: ").append(enumeration.toString());
		}
		for (XSDAttribute attribute:_attributes) {
			attribute.toString(sbu);
		}
		sbu.append("\n");
		XSD.printTabs(--XSD.TAB_COUNT,sbu);
		sbu.append("XSDRestriction<=" + "\n");
	}
	public XSDSimpleType getSimpleType() {
		return simpleType;
	}
	public void setSimpleType(XSDSimpleType simpleType) {
		this.simpleType = simpleType;
	}
	public XSDGroup getGroup() {
		return group;
	}
	public void setGroup(XSDGroup group) {
		this.group = group;
	}
}
