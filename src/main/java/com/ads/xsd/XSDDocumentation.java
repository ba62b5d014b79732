package com.ads.xsd;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.impl.xb.xsdschema.DocumentationDocument;

public class XSDDocumentation {
	private String lang;
	private String source;
	private String textContent;

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	/**
	 * Returns all the text inside the documentation element, in document order.
	 * XMLBeans' DOM nodes do not implement getTextContent(), so its cursor reads the text.
	 */
	public static String concatenateDocumentation(DocumentationDocument.Documentation documentation) {
		try (XmlCursor cursor = documentation.newCursor()) {
			return cursor.getTextValue();
		}
	}
}
