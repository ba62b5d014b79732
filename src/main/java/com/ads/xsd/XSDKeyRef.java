/*
 * Same constraint data as its parent class, plus the name held in refer.
 */
package com.ads.xsd;

public class XSDKeyRef extends XSDKey {
    private String refer;

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }
}
