/*
 * Checks that ObjectPropertyChange, built from an original object and then given an updated one,
 * traces the gid plus each changed property as old->new. It also checks that the trace is refused
 * when the update has a different gid or is of another class.
 */
package com.syrotro.abc.service.domain.bo;

import com.syrotro.abc.service.exception.AbcServiceException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ObjectPropertyChangeTest {

    public static class Person {
        private Long gid;
        private String name;
        private Integer age;
        Person(Long gid, String name, Integer age) { this.gid = gid; this.name = name; this.age = age; }
        public Long getGid() { return gid; }
        public String getName() { return name; }
        public Integer getAge() { return age; }
    }

    public static class Other {
        public Long getGid() { return 7L; }
    }

    @Test
    void tracesChangedFields() {
        ObjectPropertyChange change = ObjectPropertyChange.newInstance(new Person(7L, "a", 30));
        change.setUpdate(new Person(7L, "b", 30));
        // The unchanged age is left out. gid appears in every trace here, even when name is
        // excluded or only name and age are listed.
        assertEquals("{gid:7,name:a->b}", change.traceChange());
        assertEquals("{gid:7}", change.traceExclude("name"));
        assertEquals("{gid:7,name:a->b}", change.traceInclude("name", "age"));

        change.setUpdate(new Person(7L, "a", null));
        // A value turning null counts as a change and prints as null.
        assertEquals("{gid:7,age:30->null}", change.traceChange());
    }

    @Test
    void refusesAnotherObject() {
        ObjectPropertyChange change = ObjectPropertyChange.newInstance(new Person(7L, "a", 1));
        change.setUpdate(new Person(8L, "a", 1));
        // A gid of 8 against the original 7 gives error code ABC.0015.
        assertEquals("ABC.0015", assertThrows(AbcServiceException.class, change::traceChange).getErrorCode());
        // Other also reports gid 7 yet is still refused, so more than the gid is compared.
        change.setUpdate(new Other());
        assertThrows(AbcServiceException.class, change::traceChange);
        assertThrows(AbcServiceException.class, () -> change.traceInclude());
    }
}
