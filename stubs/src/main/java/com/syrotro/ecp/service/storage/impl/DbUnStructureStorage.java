/* Stand-in for the maker's platform, which cannot be had: its attachment storage, in the database. */
package com.syrotro.ecp.service.storage.impl;

import com.syrotro.ecp.service.storage.IUnStructureStorage;
import com.syrotro.ecp.service.unstructure.EntityAttachmentDetailVO;
import com.syrotro.ecp.service.unstructure.EntityAttachmentSummaryVO;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;
import javax.sql.rowset.serial.SerialBlob;

import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.util.StreamUtils;

/**
 * Keeps each attachment's summary and bytes in one row of ECP_UNSTRUCTURE_STORAGE (created from
 * META-INF/ecp-db/unstructure-storage.sql when missing). Joins the caller's Spring transaction.
 */
public class DbUnStructureStorage implements IUnStructureStorage {

    private static final String SUMMARY = "RES_ID, YWKEY, USERID, STATUS, TITLE, BTYPE, BSIZE, TENANT_ID, ADDTIME";

    private final JdbcTemplate jdbc;

    public DbUnStructureStorage(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
        DatabasePopulatorUtils.execute(
                new ResourceDatabasePopulator(new ClassPathResource("META-INF/ecp-db/unstructure-storage.sql")),
                dataSource);
    }

    @Override
    public String saveSummaryAndDetail(EntityAttachmentSummaryVO s) {
        EntityAttachmentDetailVO detail = s.getAttachmentDetailVO();
        byte[] data = detail == null ? null : bytes(detail.getData());
        Long length = detail == null ? null : detail.getLength();
        if (s.getAddtime() == null) {
            s.setAddtime(new Date());
        }
        Object[] summary = {s.getYwkey(), s.getUserid(), s.getStatus(), s.getTitle(), s.getBtype(), s.getBsize(),
                s.getTenantId(), s.getAddtime(), length, data, s.getResId()};
        // One insert-or-update: an UPDATE of a missing row would lock the index gap first.
        jdbc.update("INSERT INTO ECP_UNSTRUCTURE_STORAGE (YWKEY, USERID, STATUS, TITLE, BTYPE, BSIZE, TENANT_ID,"
                + " ADDTIME, DATA_LENGTH, DATA, RES_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ON DUPLICATE KEY UPDATE"
                + " YWKEY = VALUES(YWKEY), USERID = VALUES(USERID), STATUS = VALUES(STATUS), TITLE = VALUES(TITLE),"
                + " BTYPE = VALUES(BTYPE), BSIZE = VALUES(BSIZE), TENANT_ID = VALUES(TENANT_ID), ADDTIME = VALUES(ADDTIME),"
                + " DATA_LENGTH = VALUES(DATA_LENGTH), DATA = VALUES(DATA)", summary);
        return s.getResId();
    }

    @Override
    public EntityAttachmentSummaryVO getSummaryAndDetailByResId(String resId) {
        return find("SELECT " + SUMMARY + ", DATA_LENGTH, DATA FROM ECP_UNSTRUCTURE_STORAGE WHERE RES_ID = ?",
                resId, true);
    }

    @Override
    public EntityAttachmentSummaryVO getSummaryByResId(String resId) {
        return find("SELECT " + SUMMARY + " FROM ECP_UNSTRUCTURE_STORAGE WHERE RES_ID = ?", resId, false);
    }

    @Override
    public void deleteSummaryAndDetailByResId(String resId) {
        jdbc.update("DELETE FROM ECP_UNSTRUCTURE_STORAGE WHERE RES_ID = ?", resId);
    }

    private EntityAttachmentSummaryVO find(String sql, String resId, boolean withDetail) {
        List<EntityAttachmentSummaryVO> rows = jdbc.query(sql, (rs, i) -> toSummary(rs, withDetail), resId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static EntityAttachmentSummaryVO toSummary(ResultSet rs, boolean withDetail) throws SQLException {
        EntityAttachmentSummaryVO s = new EntityAttachmentSummaryVO();
        s.setResId(rs.getString("RES_ID"));
        s.setYwkey(rs.getString("YWKEY"));
        s.setUserid(rs.getLong("USERID"));
        s.setStatus(rs.getInt("STATUS"));
        s.setTitle(rs.getString("TITLE"));
        s.setBtype(rs.getString("BTYPE"));
        s.setBsize(rs.getLong("BSIZE"));
        s.setTenantId(rs.getString("TENANT_ID"));
        s.setAddtime(rs.getTimestamp("ADDTIME"));
        if (withDetail) {
            EntityAttachmentDetailVO d = new EntityAttachmentDetailVO();
            d.setId(s.getResId());
            d.setLength(rs.getLong("DATA_LENGTH"));
            byte[] data = rs.getBytes("DATA");
            d.setData(data == null ? null : new SerialBlob(data));
            s.setAttachmentDetailVO(d);
        }
        return s;
    }

    private static byte[] bytes(Blob blob) {
        if (blob == null) {
            return null;
        }
        try (InputStream in = blob.getBinaryStream()) {
            return StreamUtils.copyToByteArray(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
