/*
 * Carries one unit record as a flat set of independent properties: identifier strings, Long and
 * Integer ids, coded flags, names and times. Every getter returns its field as stored and every
 * setter assigns directly, with no check, conversion or side effect. No field is derived from
 * another, and no call order matters. Unset fields stay null because all fields are reference
 * types, so callers must null-check before unboxing any Integer or Long.
 */
package com.syrotro.abc.service.domain.bo;

import com.syrotro.ecp.core.framework.model.AbstractBusinessObject;

import java.util.Date;

/**
 * Every field is a boxed or reference type, so a new instance has all of them null; the class
 * declares no constructor, equals or hashCode of its own.
 */
public class GldxElecUnitBO extends AbstractBusinessObject {
	/**
	 * Explicit serialization id; altering it makes previously serialized instances fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 5971833768027887365L;
	/**
	 * 单位编码
	 */
	private String gid;
	/**
	 * 业务标识
	 */
	private String bizGid;
	
	/**
	 * systemGid has no comment and, like gid and bizGid, is set separately; none of the three is
	 * filled from another.
	 */
	private String systemGid;
	/**
	 * 往来单位标识
	 */
	private Long wldw;
	/**
	 * 单位标识
	 */
	private Long dxid;
	//行政区号
	private String zd5045;
	//单位中文缩写
	private String zd5048;
	//基础数据来源
	private String zd5042;
	//是否有效
	private String zd5040;
	
	//是否有效
	private String zd5049;
	
	//所属便码
	private String ysbm;
	
	//导入节点代码
	private String tonodecode;
	
	//异地结算中心ip
	private String cessip;
	
	//连接方式
	private String cessport;
	
	//国库1104
	private String zd5057;
	//更新标识
	private String xtdw;
	
	/**
	 * kmcode is a plain string with no format enforced here.
	 */
	private String kmcode;
	
	//排序
	private Integer zbsort;
	
	/**dxid1 */
	private Integer dxid1;

	/**dxlx */
	private Integer dxlx;

	/**dxdm */
	private String dxdm;

	/**dxdm1 */
	private String dxdm1;

	/**dxmc */
	private String dxmc;

	/**dxmc1 */
	private String dxmc1;

	/**dxmcext */
	private String dxmcext;

	/**dxmcext1 */
	private String dxmcext1;

	/**dxmk */
	private String dxmk;

	/**dxtybz */
	private Integer dxtybz;

	/**numdw */
	private String numdw;

	/**numdwfz */
	private String numdwfz;

	/**numrate */
	private Integer numrate;

	/**content */
	private Integer content;

	/**contentmc */
	private String contentmc;

	/**bznum */
	private String bznum;

	/**jc */
	private String jc;

	/**bzwdw */
	private Integer bzwdw;

	/**bzbb */
	private Integer bzbb;

	/**bzys */
	private Integer bzys;

	/**bzzb */
	private Integer bzzb;

	/**sydw */
	private String sydw;

	/**effectbz */
	private String effectbz;

	/**completebz */
	private String completebz;

	/**dxbill */
	private Integer dxbill;

	/**counter */
	private Integer counter;

	/**tjbm */
	private String tjbm;

	/**dwdh */
	private String dwdh;

	/**barcode */
	private String barcode;

	/**fdxid */
	private Integer fdxid;

	/**ysqs */
	private Integer ysqs;

	/**zd5035 */
	private String zd5035;

	/**zd5036 */
	private String zd5036;

	/**zd5037 */
	private String zd5037;

	/**zd5043 */
	private String zd5043;

	/**zd5046 */
	private String zd5046;

	/**zd5047 */
	private String zd5047;

	/**zd5039 */
	private String zd5039;

	/**zd5038 */
	private String zd5038;

	/**zd5041 */
	private String zd5041;

	/**lasttime */
	private Date lasttime;

	/**compid */
	private String compid;

	/**zd7364 */
	private Integer zd7364;

	/**addtime */
	private String addtime;

	/**modtime */
	private String modtime;

	/**sapid */
	private String sapid;

	/**jglx */
	private Integer jglx;

	/**cpkind */
	private String cpkind;

	/**cprop */
	private String cprop;

	/**isbb */
	private String isbb;

	/**isejdw */
	private String isejdw;

	/**isjk */
	private Integer isjk;

	/**cqdw */
	private Integer cqdw;

	/**dycompid */
	private String dycompid;

	/**gldxzjm */
	private String gldxzjm;

	/**accamount */
	private Integer accamount;

	/**dsdwdm */
	private String dsdwdm;

	/**wsgsdm */
	private String wsgsdm;

	/**wsgsmc */
	private String wsgsmc;

	/**sfjtzsdw */
	private String sfjtzsdw;

	/**zd5066 */
	private Integer zd5066;

	/**zd5067 */
	private String zd5067;

	/**zd5068 */
	private String zd5068;

	/**organflag */
	private Integer organflag;

	/**parent_dxid */
	private Integer parent_dxid;

	/**cbdl */
	private String cbdl;

	/**mdmcode */
	private String mdmcode;

	/**sfcbzx */
	private String sfcbzx;

	/**ywhd */
	private String ywhd;

	/**owner_compid */
	private String owner_compid;

	/**unifiedcode */
	private String unifiedcode;

	/**ownercompid */
	private String ownercompid;

	/**pl */
	private Integer pl;

	/**sfbugldw */
	private String sfbugldw;

	/**bmfl */
	private Integer bmfl;

	/**bu */
	private Integer bu;

	/**gb */
	private String gb;

	/**sfss */
	private String sfss;

	/**sfplgldw */
	private String sfplgldw;

	/**ytbk */
	private String ytbk;
	
	/**
	 * gid is a String even though several other ids here are numeric, so comparing it with dxid
	 * needs an explicit conversion.
	 */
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

	/**
	 * Returns a Long that may be null; unboxing it to long before a null check throws
	 * NullPointerException.
	 */
	public Long getWldw() {
		return wldw;
	}

	public void setWldw(Long wldw) {
		this.wldw = wldw;
	}

	/**
	 * dxid is a Long, whereas dxid1, fdxid and parent_dxid are Integer; copying dxid into one of
	 * those needs a narrowing conversion, and values above 2147483647 do not fit.
	 */
	public Long getDxid() {
		return dxid;
	}

	public void setDxid(Long dxid) {
		this.dxid = dxid;
	}

	public String getZd5045() {
		return zd5045;
	}

	public void setZd5045(String zd5045) {
		this.zd5045 = zd5045;
	}

	public String getZd5048() {
		return zd5048;
	}

	public void setZd5048(String zd5048) {
		this.zd5048 = zd5048;
	}

	public String getZd5042() {
		return zd5042;
	}

	public void setZd5042(String zd5042) {
		this.zd5042 = zd5042;
	}

	/**
	 * zd5040 and zd5049 are distinct fields; writing one does not change the other.
	 */
	public String getZd5040() {
		return zd5040;
	}

	public void setZd5040(String zd5040) {
		this.zd5040 = zd5040;
	}

	public String getZd5049() {
		return zd5049;
	}

	public void setZd5049(String zd5049) {
		this.zd5049 = zd5049;
	}

	public String getYsbm() {
		return ysbm;
	}

	public void setYsbm(String ysbm) {
		this.ysbm = ysbm;
	}
	
	
	/**
	 * Stored as given, with no trimming or case change.
	 */
	public String getTonodecode() {
		return tonodecode;
	}

	public void setTonodecode(String tonodecode) {
		this.tonodecode = tonodecode;
	}

	/**
	 * cessip and cessport are both plain strings; no address or port format is checked here.
	 */
	public String getCessip() {
		return cessip;
	}

	public void setCessip(String cessip) {
		this.cessip = cessip;
	}

	public String getCessport() {
		return cessport;
	}

	public void setCessport(String cessport) {
		this.cessport = cessport;
	}

	public String getZd5057() {
		return zd5057;
	}

	public void setZd5057(String zd5057) {
		this.zd5057 = zd5057;
	}

	public String getXtdw() {
		return xtdw;
	}

	public void setXtdw(String xtdw) {
		this.xtdw = xtdw;
	}
	
	public String getKmcode() {
		return kmcode;
	}

	public void setKmcode(String kmcode) {
		this.kmcode = kmcode;
	}

	/**
	 * zbsort is a nullable Integer, so sorting by natural order throws NullPointerException on
	 * null entries unless a null-tolerant comparator is used.
	 */
	public Integer getZbsort() {
		return zbsort;
	}

	public void setZbsort(Integer zbsort) {
		this.zbsort = zbsort;
	}

	

	/**
	 * dxid1 is an Integer, unlike dxid, which is a Long.
	 */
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

	/**
	 * dxtybz is held as an Integer, not a boolean, so any flag meaning rests on the numeric value
	 * callers store.
	 */
	public Integer getDxtybz() {
		return dxtybz;
	}

	public void setDxtybz(Integer dxtybz) {
		this.dxtybz = dxtybz;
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

	/**
	 * numrate is an Integer; any arithmetic on it must handle null first.
	 */
	public Integer getNumrate() {
		return numrate;
	}

	public void setNumrate(Integer numrate) {
		this.numrate = numrate;
	}

	public Integer getContent() {
		return content;
	}

	public void setContent(Integer content) {
		this.content = content;
	}

	public String getContentmc() {
		return contentmc;
	}

	public void setContentmc(String contentmc) {
		this.contentmc = contentmc;
	}

	public String getBznum() {
		return bznum;
	}

	public void setBznum(String bznum) {
		this.bznum = bznum;
	}

	public String getJc() {
		return jc;
	}

	public void setJc(String jc) {
		this.jc = jc;
	}

	public Integer getBzwdw() {
		return bzwdw;
	}

	public void setBzwdw(Integer bzwdw) {
		this.bzwdw = bzwdw;
	}

	public Integer getBzbb() {
		return bzbb;
	}

	public void setBzbb(Integer bzbb) {
		this.bzbb = bzbb;
	}

	public Integer getBzys() {
		return bzys;
	}

	public void setBzys(Integer bzys) {
		this.bzys = bzys;
	}

	public Integer getBzzb() {
		return bzzb;
	}

	public void setBzzb(Integer bzzb) {
		this.bzzb = bzzb;
	}

	public String getSydw() {
		return sydw;
	}

	public void setSydw(String sydw) {
		this.sydw = sydw;
	}

	public String getEffectbz() {
		return effectbz;
	}

	public void setEffectbz(String effectbz) {
		this.effectbz = effectbz;
	}

	public String getCompletebz() {
		return completebz;
	}

	public void setCompletebz(String completebz) {
		this.completebz = completebz;
	}

	public Integer getDxbill() {
		return dxbill;
	}

	public void setDxbill(Integer dxbill) {
		this.dxbill = dxbill;
	}

	/**
	 * counter is only a stored Integer; nothing here increments it.
	 */
	public Integer getCounter() {
		return counter;
	}

	public void setCounter(Integer counter) {
		this.counter = counter;
	}

	public String getTjbm() {
		return tjbm;
	}

	public void setTjbm(String tjbm) {
		this.tjbm = tjbm;
	}

	public String getDwdh() {
		return dwdh;
	}

	public void setDwdh(String dwdh) {
		this.dwdh = dwdh;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * fdxid is an Integer, narrower than dxid, which is a Long.
	 */
	public Integer getFdxid() {
		return fdxid;
	}

	public void setFdxid(Integer fdxid) {
		this.fdxid = fdxid;
	}

	public Integer getYsqs() {
		return ysqs;
	}

	public void setYsqs(Integer ysqs) {
		this.ysqs = ysqs;
	}

	public String getZd5035() {
		return zd5035;
	}

	public void setZd5035(String zd5035) {
		this.zd5035 = zd5035;
	}

	public String getZd5036() {
		return zd5036;
	}

	public void setZd5036(String zd5036) {
		this.zd5036 = zd5036;
	}

	public String getZd5037() {
		return zd5037;
	}

	public void setZd5037(String zd5037) {
		this.zd5037 = zd5037;
	}

	public String getZd5043() {
		return zd5043;
	}

	public void setZd5043(String zd5043) {
		this.zd5043 = zd5043;
	}

	public String getZd5046() {
		return zd5046;
	}

	public void setZd5046(String zd5046) {
		this.zd5046 = zd5046;
	}

	public String getZd5047() {
		return zd5047;
	}

	public void setZd5047(String zd5047) {
		this.zd5047 = zd5047;
	}

	public String getZd5039() {
		return zd5039;
	}

	public void setZd5039(String zd5039) {
		this.zd5039 = zd5039;
	}

	public String getZd5038() {
		return zd5038;
	}

	public void setZd5038(String zd5038) {
		this.zd5038 = zd5038;
	}

	public String getZd5041() {
		return zd5041;
	}

	public void setZd5041(String zd5041) {
		this.zd5041 = zd5041;
	}

	/**
	 * Returns the same mutable Date reference the object holds, so changing it through the
	 * returned value also changes this object's lasttime.
	 */
	public Date getLasttime() {
		return lasttime;
	}

	/**
	 * Keeps the passed Date reference itself, so later changes the caller makes to that Date show
	 * up here too.
	 */
	public void setLasttime(Date lasttime) {
		this.lasttime = lasttime;
	}

	/**
	 * compid is a String, unlike the numeric ids dxid and fdxid.
	 */
	public String getCompid() {
		return compid;
	}

	public void setCompid(String compid) {
		this.compid = compid;
	}

	public Integer getZd7364() {
		return zd7364;
	}

	public void setZd7364(Integer zd7364) {
		this.zd7364 = zd7364;
	}

	/**
	 * addtime and modtime are Strings, not Dates like lasttime, so no parsing or time-zone
	 * handling happens here, and ordering them compares text.
	 */
	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getModtime() {
		return modtime;
	}

	public void setModtime(String modtime) {
		this.modtime = modtime;
	}

	public String getSapid() {
		return sapid;
	}

	public void setSapid(String sapid) {
		this.sapid = sapid;
	}

	public Integer getJglx() {
		return jglx;
	}

	public void setJglx(Integer jglx) {
		this.jglx = jglx;
	}

	public String getCpkind() {
		return cpkind;
	}

	public void setCpkind(String cpkind) {
		this.cpkind = cpkind;
	}

	public String getCprop() {
		return cprop;
	}

	public void setCprop(String cprop) {
		this.cprop = cprop;
	}

	/**
	 * isbb, isejdw, sfss and the other sf-named fields are Strings, while isjk is an Integer, so
	 * the flag fields in this class do not share one representation.
	 */
	public String getIsbb() {
		return isbb;
	}

	public void setIsbb(String isbb) {
		this.isbb = isbb;
	}

	public String getIsejdw() {
		return isejdw;
	}

	public void setIsejdw(String isejdw) {
		this.isejdw = isejdw;
	}

	/**
	 * isjk is a nullable Integer, so testing it needs a null check before comparing it with a
	 * number.
	 */
	public Integer getIsjk() {
		return isjk;
	}

	public void setIsjk(Integer isjk) {
		this.isjk = isjk;
	}

	public Integer getCqdw() {
		return cqdw;
	}

	public void setCqdw(Integer cqdw) {
		this.cqdw = cqdw;
	}

	public String getDycompid() {
		return dycompid;
	}

	public void setDycompid(String dycompid) {
		this.dycompid = dycompid;
	}

	public String getGldxzjm() {
		return gldxzjm;
	}

	public void setGldxzjm(String gldxzjm) {
		this.gldxzjm = gldxzjm;
	}

	/**
	 * accamount is an Integer, so sums built from it can overflow past 2147483647 unless they are
	 * widened to long first.
	 */
	public Integer getAccamount() {
		return accamount;
	}

	public void setAccamount(Integer accamount) {
		this.accamount = accamount;
	}

	public String getDsdwdm() {
		return dsdwdm;
	}

	public void setDsdwdm(String dsdwdm) {
		this.dsdwdm = dsdwdm;
	}

	public String getWsgsdm() {
		return wsgsdm;
	}

	public void setWsgsdm(String wsgsdm) {
		this.wsgsdm = wsgsdm;
	}

	public String getWsgsmc() {
		return wsgsmc;
	}

	public void setWsgsmc(String wsgsmc) {
		this.wsgsmc = wsgsmc;
	}

	public String getSfjtzsdw() {
		return sfjtzsdw;
	}

	public void setSfjtzsdw(String sfjtzsdw) {
		this.sfjtzsdw = sfjtzsdw;
	}

	/**
	 * zd5066 is an Integer, while the neighbouring zd5067 and zd5068 are Strings.
	 */
	public Integer getZd5066() {
		return zd5066;
	}

	public void setZd5066(Integer zd5066) {
		this.zd5066 = zd5066;
	}

	public String getZd5067() {
		return zd5067;
	}

	public void setZd5067(String zd5067) {
		this.zd5067 = zd5067;
	}

	public String getZd5068() {
		return zd5068;
	}

	public void setZd5068(String zd5068) {
		this.zd5068 = zd5068;
	}

	/**
	 * organflag is an Integer and may be null.
	 */
	public Integer getOrganflag() {
		return organflag;
	}

	public void setOrganflag(Integer organflag) {
		this.organflag = organflag;
	}

	/**
	 * Bean introspection reads this getter as a property named parent_dxid, underscore included,
	 * so mapping by name must use that exact spelling.
	 */
	public Integer getParent_dxid() {
		return parent_dxid;
	}

	public void setParent_dxid(Integer parent_dxid) {
		this.parent_dxid = parent_dxid;
	}

	public String getCbdl() {
		return cbdl;
	}

	public void setCbdl(String cbdl) {
		this.cbdl = cbdl;
	}

	public String getMdmcode() {
		return mdmcode;
	}

	public void setMdmcode(String mdmcode) {
		this.mdmcode = mdmcode;
	}

	public String getSfcbzx() {
		return sfcbzx;
	}

	public void setSfcbzx(String sfcbzx) {
		this.sfcbzx = sfcbzx;
	}

	public String getYwhd() {
		return ywhd;
	}

	public void setYwhd(String ywhd) {
		this.ywhd = ywhd;
	}

	/**
	 * owner_compid and ownercompid are separate fields with separate accessors; setting one leaves
	 * the other unchanged.
	 */
	public String getOwner_compid() {
		return owner_compid;
	}

	public void setOwner_compid(String owner_compid) {
		this.owner_compid = owner_compid;
	}

	public String getUnifiedcode() {
		return unifiedcode;
	}

	public void setUnifiedcode(String unifiedcode) {
		this.unifiedcode = unifiedcode;
	}

	/**
	 * Independent of owner_compid, compid and dycompid; no value flows between them.
	 */
	public String getOwnercompid() {
		return ownercompid;
	}

	public void setOwnercompid(String ownercompid) {
		this.ownercompid = ownercompid;
	}

	/**
	 * pl, bmfl and bu are Integers and may be null.
	 */
	public Integer getPl() {
		return pl;
	}

	public void setPl(Integer pl) {
		this.pl = pl;
	}

	public String getSfbugldw() {
		return sfbugldw;
	}

	public void setSfbugldw(String sfbugldw) {
		this.sfbugldw = sfbugldw;
	}

	public Integer getBmfl() {
		return bmfl;
	}

	public void setBmfl(Integer bmfl) {
		this.bmfl = bmfl;
	}

	public Integer getBu() {
		return bu;
	}

	public void setBu(Integer bu) {
		this.bu = bu;
	}

	public String getGb() {
		return gb;
	}

	public void setGb(String gb) {
		this.gb = gb;
	}

	public String getSfss() {
		return sfss;
	}

	public void setSfss(String sfss) {
		this.sfss = sfss;
	}

	public String getSfplgldw() {
		return sfplgldw;
	}

	public void setSfplgldw(String sfplgldw) {
		this.sfplgldw = sfplgldw;
	}

	public String getYtbk() {
		return ytbk;
	}

	/**
	 * Like every other setter, this one assigns directly, so any new field needs its own getter
	 * and setter written by hand in the same style.
	 */
	public void setYtbk(String ytbk) {
		this.ytbk = ytbk;
	}
	
	
}
