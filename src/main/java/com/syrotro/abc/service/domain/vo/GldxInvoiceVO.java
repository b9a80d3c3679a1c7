/*
 * Holds one record's values as a mutable bean. Every field is private and starts as null, and each
 * is read and written only through its matching getter and setter. These accessors store and
 * return the value as given, with no check, conversion or copy. Boxed Integer, BigDecimal and Date
 * types let any value stay null to mean unset, so callers must check for null before unboxing or
 * doing arithmetic. No accessor depends on another, so they can be called in any order.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.ecp.core.framework.model.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Date;

/**
 * No method of AbstractValueObject is overridden here, so whatever shared behaviour that base
 * class provides applies unchanged.
 */
public class GldxInvoiceVO extends AbstractValueObject{

	/**
	 * When instances are serialized, Java compares this stamp on reading. Changing it makes data
	 * written under the old value fail with InvalidClassException. Under the same value, fields
	 * added later simply read back as null.
	 */
	private static final long serialVersionUID = -4830277013100526175L;
	/**
	 * String fields are kept exactly as set: no trimming, format check or uniqueness rule is
	 * applied, and null and empty strings are both accepted.
	 */
	private String gid;
	private String bizGid;
	private String systemGid;
	/**
	 * Integer fields such as this one are boxed, so an unset value is null, not 0, and a setter
	 * can also put null back explicitly.
	 */
	private Integer zbsort;
	private String barcode;
	private String bznum;
	private String compid;
	private String completebz;
	/**
	 * BigDecimal fields keep the scale they were given, so compare them with compareTo rather than
	 * equals. For example, new BigDecimal("1.0").equals(new BigDecimal("1.00")) is false, while
	 * compareTo between them returns 0.
	 */
	private BigDecimal content;
	private String contentmc;
	private Integer counter;
	private Integer djbm;
	private String djdw;
	private Integer dxbill;
	private String dxdm;
	private String dxdm1;
	private Integer dxid;
	private Integer dxid1;
	private Integer dxlx;
	private String dxmc;
	private String dxmc1;
	private String dxmcext;
	private String dxmcext1;
	private String dxmk;
	private Integer dxtybz;
	private String dz;
	private String effectbz;
	private Integer fdxid;
	private String fpdm;
	private String fphm;
	private String fpkjzt;
	private String fpmx;
	private Integer fpzl;
	private String gldxzjm;
	private String hh;
	private String hm;
	private String kmcode;
	private Integer kpr;
	/**
	 * Date fields hold the caller's own mutable Date object. The setter stores that reference and
	 * the getter hands the same reference back, so calling setTime on either side changes the
	 * value held here.
	 */
	private Date kprq;
	private String kpwd;
	private Date lasttime;
	private String numdw;
	private String numdwfz;
	/**
	 * As with the other BigDecimal fields, no scale, rounding or sign rule is imposed; null, zero
	 * and negative values are all stored as given.
	 */
	private BigDecimal numrate;
	private String sjly;
	private String tjbm;
	private String xtdw;
	/**
	 * se, jk, sl and jshj are stored independently: no setter recalculates one from the others.
	 * Any relation expected between them holds only if every caller sets them consistently.
	 */
	private BigDecimal se;
	private String gmfyhzh;
	private String gmfdzdh;
	private String gmfmc;
	private BigDecimal jk;
	private String fpzt;
	private String xsfsh;
	private String cyjg;
	private String xfmdzdh;
	private String xsfmc;
	private String fpbz;
	private String fpsygx;
	private String xsfyhzh;
	private BigDecimal sl;
	private BigDecimal jshj;
	private String gmfsh;
	private String fpyx;
	private String yxid;
	/**
	 * ownerCompid and the ownercompid field further down differ only in letter case and are two
	 * separate fields with their own accessors. A value set through setOwnerCompid is not seen by
	 * getOwnercompid, and the reverse.
	 */
	private String ownerCompid;
	private String deviceid;
	private Integer sortnumber;
	private String ownercompid;
	private String feetype;
	private Date scantime;
	private String recestate;
	private String ywkey;

	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getBizGid() {
		return bizGid;
	}
	public void setBizGid(String bizGid) {
		this.bizGid = bizGid;
	}
	public String getSystemGid() {
		return systemGid;
	}
	public void setSystemGid(String systemGid) {
		this.systemGid = systemGid;
	}
	public Integer getZbsort() {
		return zbsort;
	}
	public void setZbsort(Integer zbsort) {
		this.zbsort = zbsort;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getBznum() {
		return bznum;
	}
	public void setBznum(String bznum) {
		this.bznum = bznum;
	}
	public String getCompid() {
		return compid;
	}
	public void setCompid(String compid) {
		this.compid = compid;
	}
	public String getCompletebz() {
		return completebz;
	}
	public void setCompletebz(String completebz) {
		this.completebz = completebz;
	}
	/**
	 * BigDecimal is immutable, so handing out the stored instance cannot let a caller change the
	 * value held here.
	 */
	public BigDecimal getContent() {
		return content;
	}
	public void setContent(BigDecimal content) {
		this.content = content;
	}
	public String getContentmc() {
		return contentmc;
	}
	public void setContentmc(String contentmc) {
		this.contentmc = contentmc;
	}
	/**
	 * Returns null until setCounter is called. For example, int n = vo.getCounter(); on a new
	 * instance throws NullPointerException during auto-unboxing.
	 */
	public Integer getCounter() {
		return counter;
	}
	public void setCounter(Integer counter) {
		this.counter = counter;
	}
	public Integer getDjbm() {
		return djbm;
	}
	public void setDjbm(Integer djbm) {
		this.djbm = djbm;
	}
	public String getDjdw() {
		return djdw;
	}
	public void setDjdw(String djdw) {
		this.djdw = djdw;
	}
	public Integer getDxbill() {
		return dxbill;
	}
	public void setDxbill(Integer dxbill) {
		this.dxbill = dxbill;
	}
	public String getDxdm() {
		return dxdm;
	}
	public void setDxdm(String dxdm) {
		this.dxdm = dxdm;
	}
	public String getDxdm1() {
		return dxdm1;
	}
	public void setDxdm1(String dxdm1) {
		this.dxdm1 = dxdm1;
	}
	public Integer getDxid() {
		return dxid;
	}
	public void setDxid(Integer dxid) {
		this.dxid = dxid;
	}
	public Integer getDxid1() {
		return dxid1;
	}
	public void setDxid1(Integer dxid1) {
		this.dxid1 = dxid1;
	}
	public Integer getDxlx() {
		return dxlx;
	}
	public void setDxlx(Integer dxlx) {
		this.dxlx = dxlx;
	}
	public String getDxmc() {
		return dxmc;
	}
	public void setDxmc(String dxmc) {
		this.dxmc = dxmc;
	}
	public String getDxmc1() {
		return dxmc1;
	}
	public void setDxmc1(String dxmc1) {
		this.dxmc1 = dxmc1;
	}
	public String getDxmcext() {
		return dxmcext;
	}
	public void setDxmcext(String dxmcext) {
		this.dxmcext = dxmcext;
	}
	public String getDxmcext1() {
		return dxmcext1;
	}
	public void setDxmcext1(String dxmcext1) {
		this.dxmcext1 = dxmcext1;
	}
	public String getDxmk() {
		return dxmk;
	}
	public void setDxmk(String dxmk) {
		this.dxmk = dxmk;
	}
	public Integer getDxtybz() {
		return dxtybz;
	}
	public void setDxtybz(Integer dxtybz) {
		this.dxtybz = dxtybz;
	}
	public String getDz() {
		return dz;
	}
	public void setDz(String dz) {
		this.dz = dz;
	}
	public String getEffectbz() {
		return effectbz;
	}
	public void setEffectbz(String effectbz) {
		this.effectbz = effectbz;
	}
	public Integer getFdxid() {
		return fdxid;
	}
	public void setFdxid(Integer fdxid) {
		this.fdxid = fdxid;
	}
	public String getFpdm() {
		return fpdm;
	}
	public void setFpdm(String fpdm) {
		this.fpdm = fpdm;
	}
	public String getFphm() {
		return fphm;
	}
	public void setFphm(String fphm) {
		this.fphm = fphm;
	}
	public String getFpkjzt() {
		return fpkjzt;
	}
	public void setFpkjzt(String fpkjzt) {
		this.fpkjzt = fpkjzt;
	}
	public String getFpmx() {
		return fpmx;
	}
	public void setFpmx(String fpmx) {
		this.fpmx = fpmx;
	}
	public Integer getFpzl() {
		return fpzl;
	}
	public void setFpzl(Integer fpzl) {
		this.fpzl = fpzl;
	}
	public String getGldxzjm() {
		return gldxzjm;
	}
	public void setGldxzjm(String gldxzjm) {
		this.gldxzjm = gldxzjm;
	}
	public String getHh() {
		return hh;
	}
	public void setHh(String hh) {
		this.hh = hh;
	}
	public String getHm() {
		return hm;
	}
	public void setHm(String hm) {
		this.hm = hm;
	}
	public String getKmcode() {
		return kmcode;
	}
	public void setKmcode(String kmcode) {
		this.kmcode = kmcode;
	}
	public Integer getKpr() {
		return kpr;
	}
	public void setKpr(Integer kpr) {
		this.kpr = kpr;
	}
	/**
	 * Returns the stored Date itself, not a copy. If this object must stay as it was, check for
	 * null and copy with new Date(getKprq().getTime()) before changing the result.
	 */
	public Date getKprq() {
		return kprq;
	}
	/**
	 * Keeps the passed reference, so later changes the caller makes to that Date show up here;
	 * passing null clears the value.
	 */
	public void setKprq(Date kprq) {
		this.kprq = kprq;
	}
	public String getKpwd() {
		return kpwd;
	}
	public void setKpwd(String kpwd) {
		this.kpwd = kpwd;
	}
	public Date getLasttime() {
		return lasttime;
	}
	public void setLasttime(Date lasttime) {
		this.lasttime = lasttime;
	}
	public String getNumdw() {
		return numdw;
	}
	public void setNumdw(String numdw) {
		this.numdw = numdw;
	}
	public String getNumdwfz() {
		return numdwfz;
	}
	public void setNumdwfz(String numdwfz) {
		this.numdwfz = numdwfz;
	}
	public BigDecimal getNumrate() {
		return numrate;
	}
	public void setNumrate(BigDecimal numrate) {
		this.numrate = numrate;
	}
	public String getSjly() {
		return sjly;
	}
	public void setSjly(String sjly) {
		this.sjly = sjly;
	}
	public String getTjbm() {
		return tjbm;
	}
	public void setTjbm(String tjbm) {
		this.tjbm = tjbm;
	}
	public String getXtdw() {
		return xtdw;
	}
	public void setXtdw(String xtdw) {
		this.xtdw = xtdw;
	}
	public BigDecimal getSe() {
		return se;
	}
	public void setSe(BigDecimal se) {
		this.se = se;
	}
	public String getGmfyhzh() {
		return gmfyhzh;
	}
	public void setGmfyhzh(String gmfyhzh) {
		this.gmfyhzh = gmfyhzh;
	}
	public String getGmfdzdh() {
		return gmfdzdh;
	}
	public void setGmfdzdh(String gmfdzdh) {
		this.gmfdzdh = gmfdzdh;
	}
	public String getGmfmc() {
		return gmfmc;
	}
	public void setGmfmc(String gmfmc) {
		this.gmfmc = gmfmc;
	}
	public BigDecimal getJk() {
		return jk;
	}
	public void setJk(BigDecimal jk) {
		this.jk = jk;
	}
	public String getFpzt() {
		return fpzt;
	}
	public void setFpzt(String fpzt) {
		this.fpzt = fpzt;
	}
	public String getXsfsh() {
		return xsfsh;
	}
	public void setXsfsh(String xsfsh) {
		this.xsfsh = xsfsh;
	}
	public String getCyjg() {
		return cyjg;
	}
	public void setCyjg(String cyjg) {
		this.cyjg = cyjg;
	}
	public String getXfmdzdh() {
		return xfmdzdh;
	}
	public void setXfmdzdh(String xfmdzdh) {
		this.xfmdzdh = xfmdzdh;
	}
	public String getXsfmc() {
		return xsfmc;
	}
	public void setXsfmc(String xsfmc) {
		this.xsfmc = xsfmc;
	}
	public String getFpbz() {
		return fpbz;
	}
	public void setFpbz(String fpbz) {
		this.fpbz = fpbz;
	}
	public String getFpsygx() {
		return fpsygx;
	}
	public void setFpsygx(String fpsygx) {
		this.fpsygx = fpsygx;
	}
	public String getXsfyhzh() {
		return xsfyhzh;
	}
	public void setXsfyhzh(String xsfyhzh) {
		this.xsfyhzh = xsfyhzh;
	}
	public BigDecimal getSl() {
		return sl;
	}
	public void setSl(BigDecimal sl) {
		this.sl = sl;
	}
	public BigDecimal getJshj() {
		return jshj;
	}
	public void setJshj(BigDecimal jshj) {
		this.jshj = jshj;
	}
	public String getGmfsh() {
		return gmfsh;
	}
	public void setGmfsh(String gmfsh) {
		this.gmfsh = gmfsh;
	}
	public String getFpyx() {
		return fpyx;
	}
	public void setFpyx(String fpyx) {
		this.fpyx = fpyx;
	}
	public String getYxid() {
		return yxid;
	}
	public void setYxid(String yxid) {
		this.yxid = yxid;
	}
	public String getOwnerCompid() {
		return ownerCompid;
	}
	public void setOwnerCompid(String ownerCompid) {
		this.ownerCompid = ownerCompid;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public Integer getSortnumber() {
		return sortnumber;
	}
	public void setSortnumber(Integer sortnumber) {
		this.sortnumber = sortnumber;
	}
	/**
	 * Reads only the lowercase ownercompid field, never the ownerCompid value set through
	 * setOwnerCompid.
	 */
	public String getOwnercompid() {
		return ownercompid;
	}
	public void setOwnercompid(String ownercompid) {
		this.ownercompid = ownercompid;
	}
	public String getFeetype() {
		return feetype;
	}
	public void setFeetype(String feetype) {
		this.feetype = feetype;
	}
	public Date getScantime() {
		return scantime;
	}
	/**
	 * Stores the caller's Date reference like setKprq, so the same sharing rule applies to
	 * scantime.
	 */
	public void setScantime(Date scantime) {
		this.scantime = scantime;
	}
	public String getRecestate() {
		return recestate;
	}
	public void setRecestate(String recestate) {
		this.recestate = recestate;
	}
	public String getYwkey() {
		return ywkey;
	}
	/**
	 * Like every setter here, this accepts null and empty strings and overwrites any earlier value
	 * without a check.
	 */
	public void setYwkey(String ywkey) {
		this.ywkey = ywkey;
	}
}
