/*
 * Holds a selector read from a schema: an optional id, its XPath expression and an annotation,
 * each stored by its own setter.
 */
package com.ads.xsd;

public class XSDSelector {
    private String id;
    private String xPath;
    private XSDAnnotation annotation;

    public void setId(String id) {
        this.id = id;
    }

    public void setXPath(String xPath) {
        this.xPath = xPath;
    }

    public void setAnnotation(XSDAnnotation annotation) {
        this.annotation = annotation;
    }
}
