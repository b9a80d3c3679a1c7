/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.jt.umc.security.crypto.cons;

/** The transfer-encryption algorithms; the id is the prefix their ciphertext starts with. */
public enum AgloEnum {
    SM4("JT0006"),
    SM4CBC("JT0007");

    private final String enumId;

    AgloEnum(String enumId) {
        this.enumId = enumId;
    }

    public String getEnumId() {
        return enumId;
    }
}
