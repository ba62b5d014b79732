/*
 * Checks that XSDMap parses every schema under a folder, keys each one by its canonical path, and
 * links them together. Lookups in one schema then reach types declared in another. Imported
 * declarations are reached through their namespace prefix, and included ones through the empty
 * prefix.
 */
package com.ads.xsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;

public class XSDMapTest {

	@Test
	public void linksImportsByPrefixAndIncludesWithout() throws IOException {
		XSDMap xsdMap = new XSDMap();
		// keyed by canonical path, also when the folder climbs with ..; common.xsd holds an import without namespace
		xsdMap.parseXSDs("src/test/resources/xsd/common/..");
		// The three schemas are orders.xsd, parts.xsd and common/common.xsd, and each is fetched
		// below by its key.
		assertEquals(3, xsdMap.size());
		// getCanonicalPath drops the ".." from the folder path, so this key matches the one the
		// map stored.
		XSDSchema orders = xsdMap.get(new File(XSDTest.ORDERS).getCanonicalPath()).getSchema();
		XSDSchema common = xsdMap.get(new File("src/test/resources/xsd/common/common.xsd").getCanonicalPath()).getSchema();
		XSDSchema parts = xsdMap.get(new File("src/test/resources/xsd/parts.xsd").getCanonicalPath()).getSchema();

		// import: by its prefix
		assertSame(common, orders.getXMLNSXSD("cmn").getSchema());
		// assertSame shows that the import points at the very object held in the other schema.
		assertSame(common.findComplexType("", "PriceType"), orders.findComplexType("cmn", "PriceType"));
		assertEquals("AmountType", orders.findSimpleType("cmn", "AmountType").getName());
		// PartType is declared in parts.xsd, not under the cmn namespace, so the lookup through
		// that prefix gives null.
		assertNull(orders.findComplexType("cmn", "PartType"));
		// an import whose schemaLocation climbs with ..
		assertSame(parts.findComplexType("", "PartType"), common.findComplexType("prt", "PartType"));

		// include: without a prefix
		assertSame(parts.findComplexType("", "PartType"), orders.findComplexType("", "PartType"));
		assertEquals("part", orders.findElement("", "part").getName());
		assertEquals("unit", orders.findAttribute("", "unit").getName());
		assertEquals("width", orders.findAttributeGroup("", "dims").getAttributes().get(0).getName());
		assertEquals("partGroup", orders.findGroup("", "partGroup").getName());
		assertNull(orders.findGroup("", "noSuchGroup"));
		// group and attribute-group refs into the included file are resolved
		XSDComplexType box = orders.findComplexType("", "BoxType");
		assertEquals("partGroup", box.getGroup().getName());
		assertEquals("width", box.getAttributes().get(0).getName());
	}

	@Test
	public void folderThatCannotBeListedLeavesTheMapEmpty() {
		XSDMap xsdMap = new XSDMap();
		// A folder that does not exist gives an empty map and throws nothing.
		xsdMap.parseXSDs("src/test/resources/xsd/missing");
		assertEquals(0, xsdMap.size());
	}
}
