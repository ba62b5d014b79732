/*
 * Reads orders.xsd and common.xsd through XSD and checks the resulting model. The tests cover
 * schema attributes, imports and includes, named types, references linked after parsing,
 * restriction facets, maxOccurs and the toString tree. Each test builds its own XSD, so no state
 * carries from one test to another.
 */
package com.ads.xsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

public class XSDTest {

	/**
	 * The path is relative to the working directory, and XSDMapTest in the same package also uses
	 * it.
	 */
	static final String ORDERS = "src/test/resources/xsd/orders.xsd";

	/**
	 * This returns the first element with the given name; orElseThrow makes the test fail when no
	 * element matches.
	 */
	static XSDElement element(ArrayList<XSDElement> elements, String name) {
		return elements.stream().filter(e -> name.equals(e.getName())).findFirst().orElseThrow();
	}

	@Test
	public void readsSchemaIntoModelAndLinksReferences() {
		XSD xsd = new XSD(ORDERS);
		XSDSchema schema = xsd.getSchema();
		assertEquals("1.2", xsd.getVersion());
		assertEquals("urn:orders", schema.getTargetNamespace());
		assertEquals("urn:common", schema.getXMLNamespace("cmn"));
		assertEquals("urn:common", schema.getImports().get(0).getNamespace());
		assertEquals("common/common.xsd", schema.getImports().get(0).getSchemaLocation());
		assertEquals("parts.xsd", schema.getIncludes().get(0).getSchemaLocation());
		assertEquals("currency", schema.getAttributes().get(0).getName());
		assertEquals("contactGroup", schema.getGroups().get(0).getName());

		// The prefix "ord" finds SkuType here, and the empty prefix finds the same type in a later
		// test.
		XSDSimpleType sku = schema.findSimpleType("ord", "SkuType");
		// an attribute takes its named simple type, also when that is declared further down
		assertEquals(sku, schema.findAttribute("", "skuCode").getSimpleType());
		// With an empty separator the annotation text comes back exactly as written.
		assertEquals("Stock keeping unit", XSDAnnotation.concatenateAnnotations(sku.getAnnotation(), ""));

		XSDComplexType customer = schema.findComplexType("", "CustomerType");
		// The separator is written after each documentation text, so a single text "A buyer" comes
		// back as "A buyer|".
		assertEquals("A buyer|", XSDAnnotation.concatenateAnnotations(customer.getAnnotation(), "|"));
		// group ref and attribute group ref are resolved by populateXSD
		assertEquals("email", customer.getGroup().getSequences().get(0).getElements().get(0).getName());
		assertEquals("createdBy", customer.getAttributes().get(0).getName());

		XSDAttribute currencyRef = schema.findComplexType("", "LineType").getAttributes().get(0);
		assertEquals("currency", currencyRef.getReference());
		// The ref resolves to the same object as the top-level currency attribute declaration.
		assertEquals(schema.getAttributes().get(0), currencyRef.getAttribute());

		XSDExtension extension = schema.findComplexType("", "PriorityCustomerType").getComplexContent().getExtension();
		assertEquals("CustomerType", extension.getBase());
		assertEquals("level", extension.getSequence().getElements().get(0).getName());

		XSDElement order = schema.findElement("", "order");
		assertEquals("id", order.getComplexType().getAttributes().get(0).getName());
		assertEquals("lineKey", order.getKeys().get(0).getName());
		assertEquals(1, order.getKeys().get(0).getFields().size());
		assertEquals("lineKey", order.getKeyRefs().get(0).getRefer());
	}

	@Test
	public void restrictionReadsPatternAndTakesLengthFromMaxLengthOrTotalDigits() {
		XSDRestriction sku = new XSD(ORDERS).getSchema().findSimpleType("", "SkuType").getRestriction();
		assertEquals("[A-Z]{3}-[0-9]+", sku.getPattern());
		// Here maxLength is 12, and length takes the same 12.
		assertEquals(12, sku.getMaxLength());
		assertEquals(12, sku.getLength());
		// a restriction without base restricts its own simple type
		XSDRestriction code = new XSD(ORDERS).getSchema().findSimpleType("", "CodeType").getRestriction();
		assertEquals("string", code.getSimpleType().getRestriction().getBase());
		// The length of 3 comes from the nested restriction of the inner simple type.
		assertEquals(3, code.getLength());

		XSD common = new XSD();
		common.parseXSD("src/test/resources/xsd/common/common.xsd");
		XSDRestriction amount = common.getSchema().findSimpleType("", "AmountType").getRestriction();
		assertEquals(10, amount.getTotalDigits());
		assertEquals(2, amount.getFractionDigits());
		// When there is no maxLength, length takes totalDigits, here 10.
		assertEquals(10, amount.getLength());
		// A restriction with no pattern reports an empty string, not null.
		assertEquals("", amount.getPattern());
	}

	@Test
	public void maxOccursIsUnboundedGivenOrOne() {
		XSDSchema schema = new XSD(ORDERS).getSchema();
		ArrayList<XSDElement> orderElements = schema.findElement("", "order").getComplexType().getSequence().getElements();
		ArrayList<XSDElement> lineElements = schema.findComplexType("", "LineType").getSequence().getElements();
		// "unbounded" maps to the UNBOUND constant, an explicit 5 stays 5, and an element without
		// maxOccurs gets 1.
		assertEquals(XSDElement.UNBOUND, element(orderElements, "line").getMaxOccurs());
		assertEquals(5, element(lineElements, "note").getMaxOccurs());
		assertEquals(1, element(lineElements, "sku").getMaxOccurs());
	}

	@Test
	public void unparsableFileLeavesAnEmptySchema() {
		XSD xsd = new XSD("src/test/resources/xsd/missing.xsd");
		// The constructor throws nothing for a file that cannot be read; it leaves the version
		// null and no elements.
		assertNull(xsd.getVersion());
		assertTrue(xsd.getSchema().getElements().isEmpty());
	}

	@Test
	public void toStringPrintsTheSchemaAsANestedTree() {
		String tree = new XSD(ORDERS).toString();
		String[] lines = tree.split("\n");
		assertTrue(lines[0].endsWith("XSD=>"));
		assertTrue(tree.contains("Pattern: [A-Z]{3}-[0-9]+"));
		int type = tree.indexOf("Name: LineType");
		// Each search starts from the position found before, so the assertion checks order:
		// LineType, then its sequence, then sku inside it, then the closing marker of the complex
		// type.
		int sequence = tree.indexOf("XSDSequence=>", type);
		int sku = tree.indexOf("Name: sku, Type:SkuType", sequence);
		int end = tree.indexOf("XSDComplexType<=", sku);
		assertTrue(type > 0 && sequence > type && sku > sequence && end > sku, tree);
		// trim removes the trailing newline before the check for the closing marker.
		assertTrue(tree.trim().endsWith("XSD<="));
	}
}
