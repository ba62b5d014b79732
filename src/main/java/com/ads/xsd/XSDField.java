package com.ads.xsd;

/**
 * An xs:field of a key: like xs:selector, an id, an XPath and an annotation.
 */
public class XSDField extends XSDSelector {
}
