package com.syrotro.abc.service.domain.bo;

import com.syrotro.ecp.core.framework.model.AbstractBusinessObject;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 电子税务局发票信息
 * <p>Title: GldxInvoiceBO.java</p>
 */
public class GldxInvoiceBO extends AbstractBusinessObject {

	/**
	 * The serialVersionUID is fixed on purpose. Changing it makes instances serialized earlier
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -4290092009225096501L;

	/**
	 * Every field is an object type, so it is null until set. No setter in this class checks or
	 * normalizes its argument: null, blank and out-of-range values are stored exactly as given.
	 */
	private String kmcode;// 科目code
	private Integer kpr;// 开票人
	/**
	 * kprq, lasttime and scantime are mutable Date objects. Their getters return the stored
	 * instance itself, not a copy, so changing the returned Date changes this invoice too.
	 */
	private Date kprq;// 开票日期
	private String kpwd;// 密码区
	private Date lasttime;// 最新更新时间
	private String numdw;// 业务主表的单位字段
	private String numdwfz;// 单位
	/**
	 * A BigDecimal keeps the scale it was given. For example, 1.0 and 1.00 are unequal under
	 * equals but equal under compareTo. Use compareTo when comparing amounts, rates or this
	 * coefficient.
	 */
	private BigDecimal numrate;// 单位换算系数
	private String sjly;// 数据来源
	private String tjbm;// 币种
	private String xtdw;// 人民币的辅助单位
	/**
	 * se, jk, sl and jshj are set independently. This class neither computes nor checks any
	 * relation between them, so callers must keep them consistent.
	 */
	private BigDecimal se;// 税额
	private String gmfyhzh;// 购买方银行账号
	private String gmfdzdh;// 购买方地址电话
	/**
	 * This rule is not enforced here. setGmfmc and setGmfsh both accept null, so the check must
	 * happen wherever the invoice is validated.
	 */
	private String gmfmc;// 购买方名称 不能与纳税人识别号同时为空
	private BigDecimal jk;// 价款
	/**
	 * Per the comments on cyjg and fpyx, fpzt "ZF" pairs with cyjg "ZF" and fpyx "N", and any
	 * other state pairs with cyjg "" and fpyx "Y". setFpzt does not derive those two fields, so
	 * they must be updated together with fpzt.
	 */
	private String fpzt;// 重要,发票状态,可取CYJ,ZF(shuiju)
	private String xsfsh;// 销售方识别号
	/**
	 * cyjg is not computed from fpzt here; it holds whatever was last passed to setCyjg.
	 */
	private String cyjg;// if(fpzt=ZF) 'ZF'   else ''
	private String xfmdzdh;// 销售方地址电话
	private String xsfmc;// 销售方名称
	private String fpbz;// 发票备注
	private String fpsygx;// 分本使用关系
	private String xsfyhzh;// 销售方银行账号
	private BigDecimal sl;// 税率
	private BigDecimal jshj;// 价税合计
	private String gmfsh;// 购买方识别号
	/**
	 * fpyx is not computed from fpzt here; it holds whatever was last passed to setFpyx.
	 */
	private String fpyx;// if(fpzt=ZF)'N' else 'Y'
	private String yxid;
	/**
	 * This Integer and the others (counter, djbm, dxbill, dxid, dxid1, dxlx, dxtybz, fdxid, fpzl,
	 * kpr, sortnumber) are null when unset. Auto-unboxing a null getter result to int throws
	 * NullPointerException.
	 */
	private Integer zbsort;
	private String systemGid;
	private String bizGid;
	private String barcode;
	private String bznum;
	private String compid;
	private String completebz;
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
	/**
	 * ownerCompid and ownercompid are two separate fields with their own accessors. Setting one
	 * never changes the other.
	 */
	private String ownerCompid;
	private String deviceid;
	private Integer sortnumber;
	/**
	 * This is independent of ownerCompid; callers that need both populated must set each one.
	 */
	private String ownercompid;
	private String feetype;
	private Date scantime;
	private String recestate;
	/**
	 * Nothing in this class ties ywkey to bizGid or systemGid.
	 */
	private String ywkey;//业务id 或者pk

	/**
	 * @return the bizGid
	 */
	public String getBizGid() {
		return bizGid;
	}

	/**
	 * @param bizGid the bizGid to set
	 */
	public void setBizGid(String bizGid) {
		this.bizGid = bizGid;
	}

	/**
	 * @return the systemGid
	 */
	public String getSystemGid() {
		return systemGid;
	}

	/**
	 * @param systemGid the systemGid to set
	 */
	public void setSystemGid(String systemGid) {
		this.systemGid = systemGid;
	}

	/**
	 * @return the zbsort
	 */
	public Integer getZbsort() {
		return zbsort;
	}

	/**
	 * @param zbsort the zbsort to set
	 */
	public void setZbsort(Integer zbsort) {
		this.zbsort = zbsort;
	}

	/**
	 * @return the barcode
	 */
	public String getBarcode() {
		return barcode;
	}

	/**
	 * @param barcode the barcode to set
	 */
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * @return the bznum
	 */
	public String getBznum() {
		return bznum;
	}

	/**
	 * @param bznum the bznum to set
	 */
	public void setBznum(String bznum) {
		this.bznum = bznum;
	}

	/**
	 * @return the compid
	 */
	public String getCompid() {
		return compid;
	}

	/**
	 * @param compid the compid to set
	 */
	public void setCompid(String compid) {
		this.compid = compid;
	}

	/**
	 * @return the completebz
	 */
	public String getCompletebz() {
		return completebz;
	}

	/**
	 * @param completebz the completebz to set
	 */
	public void setCompletebz(String completebz) {
		this.completebz = completebz;
	}

	/**
	 * @return the content
	 */
	public BigDecimal getContent() {
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(BigDecimal content) {
		this.content = content;
	}

	/**
	 * @return the contentmc
	 */
	public String getContentmc() {
		return contentmc;
	}

	/**
	 * @param contentmc the contentmc to set
	 */
	public void setContentmc(String contentmc) {
		this.contentmc = contentmc;
	}

	/**
	 * @return the counter
	 */
	public Integer getCounter() {
		return counter;
	}

	/**
	 * @param counter the counter to set
	 */
	public void setCounter(Integer counter) {
		this.counter = counter;
	}

	/**
	 * @return the djbm
	 */
	public Integer getDjbm() {
		return djbm;
	}

	/**
	 * @param djbm the djbm to set
	 */
	public void setDjbm(Integer djbm) {
		this.djbm = djbm;
	}

	/**
	 * @return the djdw
	 */
	public String getDjdw() {
		return djdw;
	}

	/**
	 * @param djdw the djdw to set
	 */
	public void setDjdw(String djdw) {
		this.djdw = djdw;
	}

	/**
	 * @return the dxbill
	 */
	public Integer getDxbill() {
		return dxbill;
	}

	/**
	 * @param dxbill the dxbill to set
	 */
	public void setDxbill(Integer dxbill) {
		this.dxbill = dxbill;
	}

	/**
	 * @return the dxdm
	 */
	public String getDxdm() {
		return dxdm;
	}

	/**
	 * @param dxdm the dxdm to set
	 */
	public void setDxdm(String dxdm) {
		this.dxdm = dxdm;
	}

	/**
	 * @return the dxdm1
	 */
	public String getDxdm1() {
		return dxdm1;
	}

	/**
	 * @param dxdm1 the dxdm1 to set
	 */
	public void setDxdm1(String dxdm1) {
		this.dxdm1 = dxdm1;
	}

	/**
	 * @return the dxid
	 */
	public Integer getDxid() {
		return dxid;
	}

	/**
	 * @param dxid the dxid to set
	 */
	public void setDxid(Integer dxid) {
		this.dxid = dxid;
	}

	/**
	 * @return the dxid1
	 */
	public Integer getDxid1() {
		return dxid1;
	}

	/**
	 * @param dxid1 the dxid1 to set
	 */
	public void setDxid1(Integer dxid1) {
		this.dxid1 = dxid1;
	}

	/**
	 * @return the dxlx
	 */
	public Integer getDxlx() {
		return dxlx;
	}

	/**
	 * @param dxlx the dxlx to set
	 */
	public void setDxlx(Integer dxlx) {
		this.dxlx = dxlx;
	}

	/**
	 * @return the dxmc
	 */
	public String getDxmc() {
		return dxmc;
	}

	/**
	 * @param dxmc the dxmc to set
	 */
	public void setDxmc(String dxmc) {
		this.dxmc = dxmc;
	}

	/**
	 * @return the dxmc1
	 */
	public String getDxmc1() {
		return dxmc1;
	}

	/**
	 * @param dxmc1 the dxmc1 to set
	 */
	public void setDxmc1(String dxmc1) {
		this.dxmc1 = dxmc1;
	}

	/**
	 * @return the dxmcext
	 */
	public String getDxmcext() {
		return dxmcext;
	}

	/**
	 * @param dxmcext the dxmcext to set
	 */
	public void setDxmcext(String dxmcext) {
		this.dxmcext = dxmcext;
	}

	/**
	 * @return the dxmcext1
	 */
	public String getDxmcext1() {
		return dxmcext1;
	}

	/**
	 * @param dxmcext1 the dxmcext1 to set
	 */
	public void setDxmcext1(String dxmcext1) {
		this.dxmcext1 = dxmcext1;
	}

	/**
	 * @return the dxmk
	 */
	public String getDxmk() {
		return dxmk;
	}

	/**
	 * @param dxmk the dxmk to set
	 */
	public void setDxmk(String dxmk) {
		this.dxmk = dxmk;
	}

	/**
	 * @return the dxtybz
	 */
	public Integer getDxtybz() {
		return dxtybz;
	}

	/**
	 * @param dxtybz the dxtybz to set
	 */
	public void setDxtybz(Integer dxtybz) {
		this.dxtybz = dxtybz;
	}

	/**
	 * @return the dz
	 */
	public String getDz() {
		return dz;
	}

	/**
	 * @param dz the dz to set
	 */
	public void setDz(String dz) {
		this.dz = dz;
	}

	/**
	 * @return the effectbz
	 */
	public String getEffectbz() {
		return effectbz;
	}

	/**
	 * @param effectbz the effectbz to set
	 */
	public void setEffectbz(String effectbz) {
		this.effectbz = effectbz;
	}

	/**
	 * @return the fdxid
	 */
	public Integer getFdxid() {
		return fdxid;
	}

	/**
	 * @param fdxid the fdxid to set
	 */
	public void setFdxid(Integer fdxid) {
		this.fdxid = fdxid;
	}

	/**
	 * @return the fpdm
	 */
	public String getFpdm() {
		return fpdm;
	}

	/**
	 * @param fpdm the fpdm to set
	 */
	public void setFpdm(String fpdm) {
		this.fpdm = fpdm;
	}

	/**
	 * @return the fphm
	 */
	public String getFphm() {
		return fphm;
	}

	/**
	 * @param fphm the fphm to set
	 */
	public void setFphm(String fphm) {
		this.fphm = fphm;
	}

	/**
	 * @return the fpkjzt
	 */
	public String getFpkjzt() {
		return fpkjzt;
	}

	/**
	 * @param fpkjzt the fpkjzt to set
	 */
	public void setFpkjzt(String fpkjzt) {
		this.fpkjzt = fpkjzt;
	}

	/**
	 * @return the fpmx
	 */
	public String getFpmx() {
		return fpmx;
	}

	/**
	 * @param fpmx the fpmx to set
	 */
	public void setFpmx(String fpmx) {
		this.fpmx = fpmx;
	}

	/**
	 * @return the fpzl
	 */
	public Integer getFpzl() {
		return fpzl;
	}

	/**
	 * @param fpzl the fpzl to set
	 */
	public void setFpzl(Integer fpzl) {
		this.fpzl = fpzl;
	}

	/**
	 * @return the gldxzjm
	 */
	public String getGldxzjm() {
		return gldxzjm;
	}

	/**
	 * @param gldxzjm the gldxzjm to set
	 */
	public void setGldxzjm(String gldxzjm) {
		this.gldxzjm = gldxzjm;
	}

	/**
	 * @return the hh
	 */
	public String getHh() {
		return hh;
	}

	/**
	 * @param hh the hh to set
	 */
	public void setHh(String hh) {
		this.hh = hh;
	}

	/**
	 * @return the hm
	 */
	public String getHm() {
		return hm;
	}

	/**
	 * @param hm the hm to set
	 */
	public void setHm(String hm) {
		this.hm = hm;
	}

	/**
	 * @return the kmcode
	 */
	public String getKmcode() {
		return kmcode;
	}

	/**
	 * @param kmcode the kmcode to set
	 */
	public void setKmcode(String kmcode) {
		this.kmcode = kmcode;
	}

	/**
	 * @return the kpr
	 */
	public Integer getKpr() {
		return kpr;
	}

	/**
	 * @param kpr the kpr to set
	 */
	public void setKpr(Integer kpr) {
		this.kpr = kpr;
	}

	/**
	 * @return the kprq
	 */
	public Date getKprq() {
		return kprq;
	}

	/**
	 * @param kprq the kprq to set
	 */
	public void setKprq(Date kprq) {
		// The Date passed in is stored by reference. Later changes to that Date object by the
		// caller show up in this invoice.
		this.kprq = kprq;
	}

	/**
	 * @return the kpwd
	 */
	public String getKpwd() {
		return kpwd;
	}

	/**
	 * @param kpwd the kpwd to set
	 */
	public void setKpwd(String kpwd) {
		this.kpwd = kpwd;
	}

	/**
	 * @return the lasttime
	 */
	public Date getLasttime() {
		return lasttime;
	}

	/**
	 * @param lasttime the lasttime to set
	 */
	public void setLasttime(Date lasttime) {
		this.lasttime = lasttime;
	}

	/**
	 * @return the numdw
	 */
	public String getNumdw() {
		return numdw;
	}

	/**
	 * @param numdw the numdw to set
	 */
	public void setNumdw(String numdw) {
		this.numdw = numdw;
	}

	/**
	 * @return the numdwfz
	 */
	public String getNumdwfz() {
		return numdwfz;
	}

	/**
	 * @param numdwfz the numdwfz to set
	 */
	public void setNumdwfz(String numdwfz) {
		this.numdwfz = numdwfz;
	}

	/**
	 * @return the numrate
	 */
	public BigDecimal getNumrate() {
		return numrate;
	}

	/**
	 * @param numrate the numrate to set
	 */
	public void setNumrate(BigDecimal numrate) {
		this.numrate = numrate;
	}

	/**
	 * @return the sjly
	 */
	public String getSjly() {
		return sjly;
	}

	/**
	 * @param sjly the sjly to set
	 */
	public void setSjly(String sjly) {
		this.sjly = sjly;
	}

	/**
	 * @return the tjbm
	 */
	public String getTjbm() {
		return tjbm;
	}

	/**
	 * @param tjbm the tjbm to set
	 */
	public void setTjbm(String tjbm) {
		this.tjbm = tjbm;
	}

	/**
	 * @return the xtdw
	 */
	public String getXtdw() {
		return xtdw;
	}

	/**
	 * @param xtdw the xtdw to set
	 */
	public void setXtdw(String xtdw) {
		this.xtdw = xtdw;
	}

	/**
	 * @return the se
	 */
	public BigDecimal getSe() {
		return se;
	}

	/**
	 * @param se the se to set
	 */
	public void setSe(BigDecimal se) {
		this.se = se;
	}

	/**
	 * @return the gmfyhzh
	 */
	public String getGmfyhzh() {
		return gmfyhzh;
	}

	/**
	 * @param gmfyhzh the gmfyhzh to set
	 */
	public void setGmfyhzh(String gmfyhzh) {
		this.gmfyhzh = gmfyhzh;
	}

	/**
	 * @return the gmfdzdh
	 */
	public String getGmfdzdh() {
		return gmfdzdh;
	}

	/**
	 * @param gmfdzdh the gmfdzdh to set
	 */
	public void setGmfdzdh(String gmfdzdh) {
		this.gmfdzdh = gmfdzdh;
	}

	/**
	 * @return the gmfmc
	 */
	public String getGmfmc() {
		return gmfmc;
	}

	/**
	 * @param gmfmc the gmfmc to set
	 */
	public void setGmfmc(String gmfmc) {
		// Any value is accepted, including null, even when gmfsh is also null.
		this.gmfmc = gmfmc;
	}

	/**
	 * @return the jk
	 */
	public BigDecimal getJk() {
		return jk;
	}

	/**
	 * @param jk the jk to set
	 */
	public void setJk(BigDecimal jk) {
		this.jk = jk;
	}

	/**
	 * @return the fpzt
	 */
	public String getFpzt() {
		return fpzt;
	}

	/**
	 * @param fpzt the fpzt to set
	 */
	public void setFpzt(String fpzt) {
		// Any string is accepted, not only CYJ or ZF. cyjg and fpyx are left as they were.
		this.fpzt = fpzt;
	}

	/**
	 * @return the xsfsh
	 */
	public String getXsfsh() {
		return xsfsh;
	}

	/**
	 * @param xsfsh the xsfsh to set
	 */
	public void setXsfsh(String xsfsh) {
		this.xsfsh = xsfsh;
	}

	/**
	 * @return the cyjg
	 */
	public String getCyjg() {
		return cyjg;
	}

	/**
	 * @param cyjg the cyjg to set
	 */
	public void setCyjg(String cyjg) {
		this.cyjg = cyjg;
	}

	/**
	 * @return the xfmdzdh
	 */
	public String getXfmdzdh() {
		return xfmdzdh;
	}

	/**
	 * @param xfmdzdh the xfmdzdh to set
	 */
	public void setXfmdzdh(String xfmdzdh) {
		this.xfmdzdh = xfmdzdh;
	}

	/**
	 * @return the xsfmc
	 */
	public String getXsfmc() {
		return xsfmc;
	}

	/**
	 * @param xsfmc the xsfmc to set
	 */
	public void setXsfmc(String xsfmc) {
		this.xsfmc = xsfmc;
	}

	/**
	 * @return the fpbz
	 */
	public String getFpbz() {
		return fpbz;
	}

	/**
	 * @param fpbz the fpbz to set
	 */
	public void setFpbz(String fpbz) {
		this.fpbz = fpbz;
	}

	/**
	 * @return the fpsygx
	 */
	public String getFpsygx() {
		return fpsygx;
	}

	/**
	 * @param fpsygx the fpsygx to set
	 */
	public void setFpsygx(String fpsygx) {
		this.fpsygx = fpsygx;
	}

	/**
	 * @return the xsfyhzh
	 */
	public String getXsfyhzh() {
		return xsfyhzh;
	}

	/**
	 * @param xsfyhzh the xsfyhzh to set
	 */
	public void setXsfyhzh(String xsfyhzh) {
		this.xsfyhzh = xsfyhzh;
	}

	/**
	 * @return the sl
	 */
	public BigDecimal getSl() {
		return sl;
	}

	/**
	 * @param sl the sl to set
	 */
	public void setSl(BigDecimal sl) {
		this.sl = sl;
	}

	/**
	 * @return the jshj
	 */
	public BigDecimal getJshj() {
		return jshj;
	}

	/**
	 * @param jshj the jshj to set
	 */
	public void setJshj(BigDecimal jshj) {
		this.jshj = jshj;
	}

	/**
	 * @return the gmfsh
	 */
	public String getGmfsh() {
		return gmfsh;
	}

	/**
	 * @param gmfsh the gmfsh to set
	 */
	public void setGmfsh(String gmfsh) {
		this.gmfsh = gmfsh;
	}

	/**
	 * @return the fpyx
	 */
	public String getFpyx() {
		return fpyx;
	}

	/**
	 * @param fpyx the fpyx to set
	 */
	public void setFpyx(String fpyx) {
		this.fpyx = fpyx;
	}

	/**
	 * @return the yxid
	 */
	public String getYxid() {
		return yxid;
	}

	/**
	 * @param yxid the yxid to set
	 */
	public void setYxid(String yxid) {
		this.yxid = yxid;
	}



	/**
	 * @return the ownerCompid
	 */
	public String getOwnerCompid() {
		return ownerCompid;
	}

	/**
	 * @param ownerCompid the ownerCompid to set
	 */
	public void setOwnerCompid(String ownerCompid) {
		// This writes ownerCompid only; ownercompid keeps its own value.
		this.ownerCompid = ownerCompid;
	}

	/**
	 * @return deviceid
	 */
	public String getDeviceid() {
		return deviceid;
	}

	/**
	 * @param deviceid 要设置的 deviceid
	 */
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	/**
	 * @return sortnumber
	 */
	public Integer getSortnumber() {
		return sortnumber;
	}

	/**
	 * @param sortnumber 要设置的 sortnumber
	 */
	public void setSortnumber(Integer sortnumber) {
		this.sortnumber = sortnumber;
	}

	/**
	 * @return ownercompid
	 */
	public String getOwnercompid() {
		return ownercompid;
	}

	/**
	 * @param ownercompid 要设置的 ownercompid
	 */
	public void setOwnercompid(String ownercompid) {
		// This writes ownercompid only; ownerCompid keeps its own value.
		this.ownercompid = ownercompid;
	}

	/**
	 * @return feetype
	 */
	public String getFeetype() {
		return feetype;
	}

	/**
	 * @param feetype 要设置的 feetype
	 */
	public void setFeetype(String feetype) {
		this.feetype = feetype;
	}

	/**
	 * @return scantime
	 */
	public Date getScantime() {
		return scantime;
	}

	/**
	 * @param scantime 要设置的 scantime
	 */
	public void setScantime(Date scantime) {
		this.scantime = scantime;
	}

	/**
	 * @return recestate
	 */
	public String getRecestate() {
		return recestate;
	}

	/**
	 * @param recestate 要设置的 recestate
	 */
	public void setRecestate(String recestate) {
		this.recestate = recestate;
	}

	/**
	 * @return ywkey
	 */
	public String getYwkey() {
		return ywkey;
	}

	/**
	 * @param ywkey 要设置的 ywkey
	 */
	public void setYwkey(String ywkey) {
		this.ywkey = ywkey;
	}




}
