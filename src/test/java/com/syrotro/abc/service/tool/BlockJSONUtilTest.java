/*
 * Exercises BlockJSONUtil and CastUtil.jsonArrayToList with two small beans: Item, and Box, whose
 * Object-typed fields hold an Item or a list of Items. Dates and an enum are written in three
 * string forms. Platform JSON from JSONUtil is read back with Item supplied as the class for the
 * generic fields. The jcls type marker is stripped from raw text. The tests share no state; each
 * builds its own beans.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.types.DateTimeUnitEnum;
import com.syrotro.ecp.service.tool.JSONUtil;
import org.junit.jupiter.api.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class BlockJSONUtilTest {

    public static class Item {
        private String name;
        private int qty;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getQty() { return qty; }
        public void setQty(int qty) { this.qty = qty; }
    }

    public static class Box {
        private Date when;
        private DateTimeUnitEnum unit;
        /**
         * Declared as Object, so reading it back as an Item depends on the extra class passed to
         * fromJsonString.
         */
        private Object item;
        private Object items;
        public Date getWhen() { return when; }
        public void setWhen(Date when) { this.when = when; }
        public DateTimeUnitEnum getUnit() { return unit; }
        public void setUnit(DateTimeUnitEnum unit) { this.unit = unit; }
        public Object getItem() { return item; }
        public void setItem(Object item) { this.item = item; }
        public Object getItems() { return items; }
        public void setItems(Object items) { this.items = items; }
    }

    @Test
    void serializesDatesAndEnumsThreeWays() {
        Box box = new Box();
        // A fixed instant, so its millisecond count can be matched literally in the ECP form.
        Date when = new Date(1645001488310L);
        box.setWhen(when);
        // The enum's second constant; every form is expected to write it as the number 1.
        box.setUnit(DateTimeUnitEnum.values()[1]);
        // The ECP form wraps the epoch milliseconds and a signed four-digit zone offset in an
        // escaped /Date(...)/ marker. The offset depends on the machine's zone, hence a regex and
        // not a literal. The null item and items fields are left out, and unit comes before when.
        assertTrue(BlockJSONUtil.toEcpJson(box).matches("\\{\"unit\":1,\"when\":\"\\\\\\\\/Date\\(1645001488310[+-]\\d{4}\\)\\\\\\\\/\"}"),
                BlockJSONUtil.toEcpJson(box));
        // The plain form writes local time to the second.
        assertEquals("{\"unit\":1,\"when\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(when) + "\"}",
                BlockJSONUtil.toJSONString(box));
        // The composer form adds milliseconds and a literal Z, but the expected text is built in
        // the local zone, so no shift to UTC is expected.
        assertEquals("{\"unit\":1,\"when\":\"" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(when) + "\"}",
                BlockJSONUtil.toComposerJSONString(box));
    }

    @Test
    void readsPlatformJsonWithGenericFields() {
        Item item = new Item();
        item.setName("a");
        item.setQty(2);
        Box box = new Box();
        box.setWhen(new Date(1645001488310L));
        box.setItem(item);
        box.setItems(Arrays.asList(item, item));
        // JSONUtil writes the platform format with jcls type markers; this checks that
        // precondition before reading back.
        String json = JSONUtil.toJsonString(box);
        assertTrue(json.contains("\"jcls\""));

        // Passing Item.class lets both Object-typed fields come back as an Item and as a list of
        // Items, which the casts below rely on.
        Box back = (Box) BlockJSONUtil.fromJsonString(json, Box.class, Item.class);
        assertEquals(1645001488310L, back.getWhen().getTime());
        assertEquals("a", ((Item) back.getItem()).getName());
        List<?> items = (List<?>) back.getItems();
        assertEquals(2, ((Item) items.get(1)).getQty());

        List<Item> list = BlockJSONUtil.fromJsonArray("[{\"name\":\"x\",\"qty\":3}]", Item.class);
        assertEquals(3, list.get(0).getQty());
        // The jcls names a class that does not exist, yet qty is still filled, so this reader must
        // ignore the marker rather than resolve it.
        assertEquals(5, BlockJSONUtil.fromJsonStringNotjcls("{\"jcls\":\"no.such.Cls\",\"qty\":5}", Item.class).getQty());
    }

    @Test
    void removesJclsWhereverItStands() {
        // jcls first, in the middle with stray spaces, and last: each time the neighbouring comma
        // and spaces must go too, leaving valid JSON.
        assertEquals("{\"x\":1}", BlockJSONUtil.removeJclsField("{\"jcls\":\"a.B\",\"x\":1}"));
        assertEquals("{\"x\":1,\"y\":2}", BlockJSONUtil.removeJclsField("{\"x\":1, \"jcls\":\"a.B\" ,\"y\":2}"));
        assertEquals("{\"x\":1}", BlockJSONUtil.removeJclsField("{\"x\":1,\"jcls\":\"a.B\"}"));
    }

    @Test
    void tellsObjectsFromArrays() {
        assertTrue(BlockJSONUtil.isJsonObject("{\"a\":1}"));
        assertFalse(BlockJSONUtil.isJsonObject("[1]"));
        assertTrue(BlockJSONUtil.isJsonArray("[1]"));
        assertFalse(BlockJSONUtil.isJsonArray("x"));
    }

    @Test
    void jsonArrayToListSetsStringProperties() {
        // The unknown key other is skipped instead of failing the conversion.
        List<Item> list = CastUtil.jsonArrayToList("[{\"name\":\"n1\",\"qty\":4,\"other\":1}]", Item.class).get();
        assertEquals(1, list.size());
        assertEquals("n1", list.get(0).getName());
    }

    @Test
    void jsonArrayToListSetsNumberProperties() {
        // qty arrives as a JSON number and must land in the int property.
        List<Item> list = CastUtil.jsonArrayToList("[{\"name\":\"n1\",\"qty\":4}]", Item.class).get();
        assertEquals(4, list.get(0).getQty());
    }
}
