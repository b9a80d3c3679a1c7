package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.PatternException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static com.syrotro.abc.service.tool.PropertyConfigUtil.*;
import static org.junit.jupiter.api.Assertions.*;

class PropertyConfigUtilTest {

    private static final String[] KEYS = {USER_MENU_EXPIRE_KEY, CHAIN_SERVER_KEY, CHAIN_PORT_KEY,
            CHAIN_CHANNEL_NAME_KEY, CHAIN_NAME_KEY, "test.key"};

    @AfterEach
    void clear() {
        for (String key : KEYS) {
            System.clearProperty(key);
        }
        clearCache();
    }

    @Test
    void readsSettingsAndTheirTypedForms() {
        assertNull(getProperty("test.key"));
        assertEquals("ABC.0001", assertThrows(EmptyValueException.class, () -> getStrictProperty("test.key")).getErrorCode());
        setProperty("test.key", "v");
        clearCache();
        assertEquals("v", getStrictProperty("test.key"));
        assertEquals(1800, getMenuExpire());
        setProperty(USER_MENU_EXPIRE_KEY, "2h");
        assertEquals(7200, getMenuExpire());
        setProperty(USER_MENU_EXPIRE_KEY, "30m");
        assertEquals(1800, getMenuExpire());
        setProperty(USER_MENU_EXPIRE_KEY, "x");
        assertEquals("ABC.0039", assertThrows(PatternException.class, PropertyConfigUtil::getMenuExpire).getErrorCode());
        setProperty(CHAIN_SERVER_KEY, "http://h");
        setProperty(CHAIN_PORT_KEY, "8080");
        setProperty(CHAIN_CHANNEL_NAME_KEY, "ch");
        setProperty(CHAIN_NAME_KEY, "cc");
        assertEquals("http://h:8080", getChainUrl());
        assertEquals("http://h:8080/chainApi/ch/cc", getChainRequestUrl());
    }
}
