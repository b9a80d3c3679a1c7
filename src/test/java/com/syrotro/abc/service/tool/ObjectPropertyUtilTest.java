package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.jupiter.api.Assertions.*;

class ObjectPropertyUtilTest {

    public static class Customer {
        private String name = "c1";
        private String nameENUS = "Customer";
        private String nameZHCN;
        private int[] scores = {1, 2};
        private List<String> tags = Arrays.asList("a", null);
        public String getName() { return name; }
        public String getNameENUS() { return nameENUS; }
        public String getNameZHCN() { return nameZHCN; }
        public int[] getScores() { return scores; }
        public List<String> getTags() { return tags; }
    }

    public static class Order {
        private Customer customer = new Customer();
        private String age = "12";
        public Customer getCustomer() { return customer; }
        public String getAge() { return age; }
    }

    public static class SubOrder extends Order {
    }

    @Test
    void readsByPathAndConverts() {
        Order order = new Order();
        assertEquals("c1", ObjectPropertyUtil.getValue(order, "customer.name"));
        assertNull(ObjectPropertyUtil.getValue(order, "customer.nothing"));
        Integer age = ObjectPropertyUtil.getValue(order, "age", Integer.class);
        assertEquals(Integer.valueOf(12), age);
        assertEquals("12", ObjectPropertyUtil.getStringValue(order, "age"));

        assertEquals(Arrays.asList(1, 2), ObjectPropertyUtil.getArrayPropertyValues(order, "customer.scores"));
        assertEquals(Arrays.asList("a", null), ObjectPropertyUtil.getArrayPropertyValues(order, "customer.tags"));
        assertEquals(Arrays.asList("c1"), ObjectPropertyUtil.getArrayPropertyValues(order, "customer.name"));
    }

    @Test
    void invokesDeclaredGetterOnly() {
        assertEquals("12", BlockReflectUtil.invokeGetMethod("age", new Order()));
        assertThrows(EcpRuntimeException.class, () -> BlockReflectUtil.invokeGetMethod("age", new SubOrder()));
    }

    @Test
    void readsLocalizedFieldOrFallsBack() {
        Customer c = new Customer();
        assertEquals("Customer", BlockLocaleUtil.getValue(c, "name", "en-us"));
        assertEquals("Customer", BlockLocaleUtil.getValue(c, "name", Locale.US));
        assertEquals("c1", BlockLocaleUtil.getValue(c, "name", "fr-fr"));
        assertEquals("c1", BlockLocaleUtil.getValue(c, "name", ""));
        assertNull(BlockLocaleUtil.getValue(c, "name", "zh_CN"));
        assertThrows(AbcServiceException.class, () -> BlockLocaleUtil.getValue(c, "title", "en-us"));
    }
}
