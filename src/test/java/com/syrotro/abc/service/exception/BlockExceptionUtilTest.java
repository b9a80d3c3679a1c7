/*
 * Checks how BlockExceptionUtil turns exceptions into the platform's EcpRuntimeException. A
 * foreign IOException is wrapped as an AbcServiceException with code ABC.0015 and the original as
 * its cause. An exception already of the module's own kind comes back as the same object.
 * throwEcpException throws with the given message, and message parameters fill numbered
 * placeholders.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.abc.service.exception.util.BlockExceptionUtil;
import com.syrotro.ecp.service.exception.EcpRuntimeException;
import org.junit.jupiter.api.Test;

import java.io.IOException;

import static org.junit.jupiter.api.Assertions.*;

class BlockExceptionUtilTest {

    @Test
    void convertsForeignExceptionsAndKeepsOwnOnes() {
        IOException io = new IOException("disk");
        EcpRuntimeException converted = BlockExceptionUtil.convertEcpException(io);
        assertTrue(converted instanceof AbcServiceException);
        assertEquals("ABC.0015", converted.getErrorCode());
        assertSame(io, converted.getCause());

        EmptyValueException own = EmptyValueException.newInstance("x");
        // The extra message argument changes neither the instance nor its code: the same object
        // comes back, still ABC.0001.
        assertSame(own, BlockExceptionUtil.convertEcpException(own, "other"));
        assertEquals("ABC.0001", own.getErrorCode());

        AbcServiceException thrown = assertThrows(AbcServiceException.class,
                () -> BlockExceptionUtil.throwEcpException(io, "read failed"));
        assertEquals("read failed", thrown.getMessage());
    }

    @Test
    void messageParamsAreFilled() {
        // Placeholders are filled by position, so {0} takes "a" and {1} takes 2, giving "a of 2".
        AbcServiceException ex = new AbcServiceException("ABC.0015", "{0} of {1}", "a", 2);
        assertEquals("a of 2", ex.getMessage());
    }
}
