package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.login.domain.vo.ExtendLoginContext;
import com.syrotro.abc.service.login.domain.vo.LoginContextVO;
import com.syrotro.ecp.core.framework.model.ItemCondition;
import com.syrotro.ecp.core.framework.model.OrbitAbstractValueObject;
import com.syrotro.necp.core.service.model.IOrbitModel;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class OrbitModelUtilTest {

    static class Model implements IOrbitModel {
        private Date createTime;
        private String creator;
        private String modifier;
        private Date lastTime;
        public Date getCreateTime() { return createTime; }
        public void setCreateTime(Date createTime) { this.createTime = createTime; }
        public String getCreator() { return creator; }
        public void setCreator(String creator) { this.creator = creator; }
        public String getModifier() { return modifier; }
        public void setModifier(String modifier) { this.modifier = modifier; }
        public Date getLastTime() { return lastTime; }
        public void setLastTime(Date lastTime) { this.lastTime = lastTime; }
    }

    static class Vo extends OrbitAbstractValueObject {
    }

    @Test
    void fillsTraceFieldsFromTheContext() {
        ExtendLoginContext ctx = new ExtendLoginContext();
        ctx.setUserGid("u1");
        Model m = new Model();
        OrbitModelUtil.initOrbitData(ctx, m);
        assertEquals("u1", m.getCreator());
        assertEquals("u1", m.getModifier());
        assertNotNull(m.getCreateTime());

        ctx.setUserGid("u2");
        OrbitModelUtil.initOrbitData(ctx, m);
        assertEquals("u1", m.getCreator(), "an existing creator stays");
        assertEquals("u2", m.getModifier());

        LoginContextVO vo = new LoginContextVO();
        vo.setUserId("id9");
        Model a = new Model();
        Model b = new Model();
        OrbitModelUtil.updateOrbitDatas(vo, Arrays.asList(a, null, b));
        assertEquals("id9", b.getModifier());
        assertNotNull(a.getLastTime());
        OrbitModelUtil.initOrbitData(vo, a);
        assertEquals("id9", a.getCreator());
    }

    @Test
    void withoutLoginUsesSysOrRefuses() {
        Model m = new Model();
        OrbitModelUtil.initOrbitData(m, false);
        assertEquals("sys", m.getCreator());
        assertEquals(m.getCreateTime(), m.getLastTime());
        OrbitModelUtil.initOrbitDataByDefault(m);
        assertEquals("_", m.getModifier());
        assertThrows(EmptyValueException.class, () -> OrbitModelUtil.initOrbitData(new Model(), true));
        assertThrows(EmptyValueException.class, () -> OrbitModelUtil.updateOrbitData(new Model(), true));
    }

    @Test
    void copiesTraceFieldsBetweenVoAndBo() {
        Model m = new Model();
        OrbitModelUtil.initOrbitData(m);
        m.setModifier("mod");
        Vo vo = new Vo();
        OrbitModelUtil.copyOrbitToVO(vo, m);
        assertEquals("mod", vo.getLastUpdater());
        assertEquals(m.getLastTime(), vo.getLastUpdateTime());

        Model back = new Model();
        back.setCreator("old");
        vo.setCreator(null);
        OrbitModelUtil.copyOrbitToBO(vo, back);
        assertNull(back.getCreator());
        assertEquals("mod", back.getModifier());
    }

    @Test
    void buildsItemConditionsInOrder() {
        List<ItemCondition> list = ItemConditionUtil.newBuilder()
                .appendEqual("code", "a")
                .appendIn("state", Arrays.asList(1, 2), "states")
                .appendLike("name", "x")
                .build();
        assertEquals(3, list.size());
        assertEquals("0", list.get(0).getOperator());
        assertEquals("", list.get(0).getText());
        assertEquals("7", list.get(1).getOperator());
        assertEquals("states", list.get(1).getText());
        assertEquals("6", list.get(2).getOperator());
        assertEquals("name", list.get(2).getConditionField());
    }
}
