/*
 * Collects the documentation entries of an XSD annotation, and concatenateAnnotations flattens
 * them into one string.
 */
package com.ads.xsd;

import java.util.ArrayList;

public class XSDAnnotation {
	private ArrayList<XSDDocumentation> _documentations = new ArrayList<XSDDocumentation>();

	public void addDocumentation(XSDDocumentation xsdDocumentation) {
		this.getDocumentations().add(xsdDocumentation);
	}

	/**
	 * Each text is followed by sep, the last one too. Texts "a" and "b" with sep ";" give "a;b;".
	 * A null annotation or an empty one gives "".
	 */
	public static String concatenateAnnotations(XSDAnnotation annotation,
			String sep) {
		if (annotation == null) {
			return "";
		}
		StringBuilder sbu = new StringBuilder();

		for (XSDDocumentation documentation : annotation.getDocumentations()) {
			sbu.append(documentation.getTextContent()).append(sep);
		}

		return sbu.toString();
	}

	public ArrayList<XSDDocumentation> getDocumentations() {
		return _documentations;
	}	
}
