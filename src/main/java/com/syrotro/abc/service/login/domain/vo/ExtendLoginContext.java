/*
 * ExtendLoginContext extends the framework LoginContext with organization, user and approval
 * fields, and converts the whole context to and from a flat String-to-String map. toExtendMap
 * writes the base and own fields under fixed keys: enums become their ordinal numbers, lists and
 * the product map become JSON, and several optional keys are left out when their value is null or
 * empty. fromMap reads the same keys back and leaves numeric and enum fields unset when their text
 * is blank. newInstance builds a context from a plain LoginContext. Each format helper writes an
 * ordinal and each parse helper indexes values() with it, so the declaration order of those enums
 * is part of the stored format.
 */
package com.syrotro.abc.service.login.domain.vo;

import com.google.common.collect.Maps;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.tool.BlockCollectionUtil;
import com.syrotro.abc.service.tool.CastUtil;
import com.syrotro.abc.service.types.ApproveStateEnum;
import com.syrotro.abc.service.types.AuthStateEnum;
import com.syrotro.abc.service.types.OwnerScopeEnum;
import com.syrotro.abc.service.types.UserSourceEnum;
import com.syrotro.ecp.core.framework.internal.context.LoginContext;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.JSONUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 扩展的用户登录上下文信息。
 */
public class ExtendLoginContext extends LoginContext {
	/**序列号。*/
	private static final long serialVersionUID = -1292821390794261910L;
	/**用户所属组织GID。*/
	private String gid;
	/**用户GID。*/
	private String userGid;
	/**用户编码。*/
	private String userCode;
	/**用户登录组织GID。*/
	private String loginOrgGid;
	/**用户登录组织编码。*/
	private String loginOrgCode;
	/**部门ID。*/
	private String deptId;
	/**部门名称。*/
	private String deptName;
	/**组织名称。*/
	private String tenantName;
	/**用户手机号。*/
	private String movetel;
	/**email邮箱。*/
	private String email;
	/**
	 * Passed through CastUtil.getSafeString under key openId in toExtendMap and set as read in
	 * fromMap, with no blank check.
	 */
	private String openId;
	/**组织类型*/
	private Integer compType;
	/** 管理员组织Gid */
	private String coreGid;
	/** 管理员组织ID */
	private String coreId;
	/** 上级组织GID */
	private String leaderGid;
	/** 上级组织ID */
	private String leaderId;
	/** 上级组织分类 */
	private Integer leaderCompType ;
	/**用户来源，如：内部注册、外部注册等*/
	private UserSourceEnum userSource;
	/**用户归属方来源*/
	private OwnerScopeEnum ownerScope;
	/**认证状态*/
	private AuthStateEnum authState;
	/**组织角色值*/
	private int orgRole;
	/**组织角色值列表*/
	private List<Integer> orgRoleList;
	/**营业执照号码*/
	private String businessNo;
	/**组织审核状态*/
	private ApproveStateEnum orgApproveState;
	/**用户审核状态*/
	private ApproveStateEnum userApproveState;
	/**供应商类型*/
	private Integer supplierType;
	/**
	 * Written only when non-null; fromMap sets it as read, so a missing key leaves it null.
	 */
	private String userPosition;
	/**
	 * Written only when non-null; fromMap parses it with CastUtil.getInteger only when the text is
	 * not blank.
	 */
	private Integer entryMode;
	/**简称。*/
	private String abbName;
	/**模块分类的Map，具体数据由各模块自己填充。*/
	private Map<String, ProductFieldExtendVO> productFieldExtendMap;
	/**本组织的上级组织。*/
	private String orgParent;
	/**本组织的下级组织。*/
	private List<String> orgChildren;

	/**
	 * 是否租户管理员。
	 */
	public boolean isTenantAdmin(){
		// A context with no user source is not treated as a tenant admin, and the enum is never
		// consulted.
		if (null == this.userSource){
			return false;
		}
		return this.userSource.isTenantAdmin();
	}

	/**
	 * 将登录上下文转换为hash表形式。
	 */
	public Map<String, String> toExtendMap(){
		// Every key written here must match the key fromMap reads, or that field is lost on the
		// round trip.
		Map<String, String> map = Maps.newHashMap();
		//父类的内容
		map.put("tenantId", CastUtil.getSafeString(this.getTenantId()));
		// The map carries no tokenId key, even though fromMap reads one and newInstance copies it.
		map.put("userId", CastUtil.getSafeString(this.getUserId()));
		map.put("userType", CastUtil.getSafeString(this.getUserType()));
		map.put("userName", CastUtil.getSafeString(this.getUserName()));
		map.put("userDisplayName", CastUtil.getSafeString(this.getUserDisplayName()));
		map.put("loginOrgId", CastUtil.getSafeString(this.getLoginOrgId()));
		map.put("loginOrgName", CastUtil.getSafeString(this.getLoginOrgName()));
		map.put("ownerAppId", CastUtil.getSafeString(this.getOwnerAppId()));
		// The date, locale and time zone are turned into text by CastUtil, and fromMap uses the
		// matching strTo methods, so both sides must agree on the text form.
		map.put("loginDate", CastUtil.getSafeString(CastUtil.ecpDateToString(this.getLoginDate())));
		map.put("ip", CastUtil.getSafeString(this.getIp()));
		map.put("locale", CastUtil.getSafeString(CastUtil.localeToString(this.getLocale())));
		map.put("uniqueKey", CastUtil.getSafeString(this.getUniqueKey()));
		map.put("timeZone", CastUtil.getSafeString(CastUtil.timeZoneToString(this.getTimeZone())));
		
		//本类中添加的内容。
		map.put("gid", CastUtil.getSafeString(this.gid));
		map.put("userGid", CastUtil.getSafeString(this.userGid));
		map.put("userCode", CastUtil.getSafeString(this.userCode));
		// The enum fields go through the private format helpers, which give "" for null and the
		// ordinal otherwise; for example, the third constant is written as "2".
		map.put("userSource", formatUserSource(this.getUserSource()));
		map.put("ownerScope", formatOwnerScope(this.getOwnerScope()));
		map.put("loginOrgGid", CastUtil.getSafeString(this.loginOrgGid));
		map.put("loginOrgCode", CastUtil.getSafeString(this.loginOrgCode));
		map.put("deptId", CastUtil.getSafeString(this.deptId));
		map.put("deptName", CastUtil.getSafeString(this.deptName));
		map.put("tenantName", CastUtil.getSafeString(this.tenantName));
		map.put("movetel", CastUtil.getSafeString(this.movetel));
		map.put("email", CastUtil.getSafeString(this.email));
		map.put("authState", formatAuthSource(this.authState));
		map.put("openId", CastUtil.getSafeString(this.openId));
		// compType is put only when present, so a missing key means null; fromMap treats a missing
		// key and a blank one the same way.
		if (!Objects.isNull(this.compType)) {
			map.put("compType", CastUtil.getString(this.compType));
		}
		map.put("coreGid", CastUtil.getSafeString(this.coreGid));
		map.put("coreId", CastUtil.getSafeString(this.coreId));
		map.put("leaderGid", CastUtil.getSafeString(this.leaderGid));
		map.put("leaderId", CastUtil.getSafeString(this.leaderId));
		if (!Objects.isNull(this.leaderCompType)) {
			map.put("leaderCompType", CastUtil.getString(this.leaderCompType));
		}
		// orgRole is a primitive int, so it is always written, as "0" when never set.
		map.put("orgRole", CastUtil.getSafeString(this.orgRole));
		// The list is stored as JSON text. fromMap reads it back through isRedisEmptyValue, which
		// also treats the literal text null as empty.
		map.put("orgRoleList", CastUtil.getSafeString(JSONUtil.toJsonString(this.orgRoleList)));
		map.put("businessNo", CastUtil.getSafeString(this.businessNo));
		map.put("orgApproveState", formatOrgApproveState(this.orgApproveState));
		map.put("userApproveState", formatUserApproveState(this.userApproveState));
		if (!Objects.isNull(this.supplierType)) {
			map.put("supplierType", CastUtil.getSafeString(this.supplierType));
		}
		if (!Objects.isNull(this.userPosition)) {
			map.put("userPosition", CastUtil.getSafeString(this.userPosition));
		}
		if (!Objects.isNull(this.entryMode)) {
			map.put("entryMode", CastUtil.getSafeString(this.entryMode));
		}
		if (!Objects.isNull(this.abbName)) {
			map.put("abbName", CastUtil.getSafeString(this.abbName));
		}
		// The product map is written only when it has entries, so the empty map created by
		// newInstance adds no key.
		if(!BlockCollectionUtil.isEmpty(this.productFieldExtendMap)) {
			map.put("productFieldExtendMap", CastUtil.getSafeString(JSONUtil.toJsonString(this.productFieldExtendMap)));
		}
		if(!Objects.isNull(this.orgParent)) {
			map.put("orgParent", CastUtil.getSafeString(this.orgParent));
		}
		// orgChildren is written only when BlockCollectionUtil.isNotEmptyAndWithoutNull accepts
		// the list; otherwise the key is absent and fromMap leaves the field null.
		if(BlockCollectionUtil.isNotEmptyAndWithoutNull(this.orgChildren)) {
			map.put("orgChildren", CastUtil.getSafeString(JSONUtil.toJsonString(this.orgChildren)));
		}
		return map;
	}

	/**
	 * 从hash表形式解析出登录上下文的数据。
	 */
	public static ExtendLoginContext fromMap(Map<String, String> map){
		// A missing String key sets that field to null. Numeric, enum and JSON fields are set only
		// when their text is present, so a blank value leaves them at their defaults.
		ExtendLoginContext extend = new ExtendLoginContext();
		//父类的内容
		extend.setTenantId(map.get("tenantId"));
		extend.setUserId(map.get("userId"));
		// The blank check runs before CastUtil.getInteger, so an empty userType leaves the base
		// field unset instead of being converted.
		if (!StringUtil.isNullOrTrimEmptyString(map.get("userType"))){
			extend.setUserType(CastUtil.getInteger(map.get("userType")));
		}
		extend.setUserName(map.get("userName"));
		extend.setUserDisplayName(map.get("userDisplayName"));
		extend.setLoginOrgId(map.get("loginOrgId"));
		extend.setLoginOrgName(map.get("loginOrgName"));
		extend.setOwnerAppId(map.get("ownerAppId"));
		extend.setLoginDate(CastUtil.strToEcpDate(map.get("loginDate")));
		extend.setIp(map.get("ip"));
		// Filled only if the caller's map holds tokenId, because toExtendMap never writes that
		// key.
		extend.setTokenId(map.get("tokenId"));
		extend.setLocale(CastUtil.strToLocale(map.get("locale")));
		extend.setUniqueKey(map.get("uniqueKey"));
		extend.setTimeZone(CastUtil.strToTimeZone(map.get("timeZone")));
		
		
		//本类中添加的内容。
		extend.setGid(map.get("gid"));
		extend.setUserGid(map.get("userGid"));
		extend.setUserCode(map.get("userCode"));
		if (!StringUtil.isNullOrTrimEmptyString(map.get("userSource"))){
			// The text must be an ordinal of UserSourceEnum. For example, "1" selects values()[1],
			// and a number outside the range makes the array index throw
			// ArrayIndexOutOfBoundsException.
			extend.setUserSource(parseUserSource(map.get("userSource")));
		}
		if (!StringUtil.isNullOrTrimEmptyString(map.get("ownerScope"))){
			extend.setOwnerScope(parseOwnerScope(map.get("ownerScope")));
		}
		extend.setLoginOrgGid(map.get("loginOrgGid"));
		extend.setLoginOrgCode(map.get("loginOrgCode"));
		extend.setDeptId(map.get("deptId"));
		extend.setDeptName(map.get("deptName"));
		extend.setTenantName(map.get("tenantName"));
		extend.setMovetel(map.get("movetel"));
		extend.setEmail(map.get("email"));
		if (!StringUtil.isNullOrTrimEmptyString(map.get("authState"))){
			extend.setAuthState(parseAuthSource(map.get("authState")));
		}
		extend.setOpenId(map.get("openId"));
		if (!StringUtil.isNullOrTrimEmptyString(map.get("compType"))){
			extend.setCompType(CastUtil.getInteger(map.get("compType")));
		}
		extend.setCoreGid(map.get("coreGid"));
		extend.setCoreId(map.get("coreId"));
		extend.setLeaderGid(map.get("leaderGid"));
		extend.setLeaderId(map.get("leaderId"));
		if (!StringUtil.isNullOrTrimEmptyString(map.get("leaderCompType"))){
			extend.setLeaderCompType(CastUtil.getInteger(map.get("leaderCompType")));
		}
		// Unlike the other numeric keys, orgRole also skips the text null. In that case the field
		// keeps its default 0.
		if(!isRedisEmptyValue(map.get("orgRole"))){
			extend.setOrgRole(CastUtil.getInteger(map.get("orgRole")));
		}
		if(!isRedisEmptyValue(map.get("orgRoleList"))){
			// Parsed with the raw List.class, so the element type comes from JSONUtil and not from
			// the declared List<Integer>.
			extend.setOrgRoleList(JSONUtil.fromJsonString(map.get("orgRoleList"), List.class));
		}
		extend.setBusinessNo(map.get("businessNo"));
		// No outer guard is needed here, because both approve-state parsers return null for blank
		// text themselves.
		extend.setOrgApproveState(parseOrgApproveState(map.get("orgApproveState")));
		extend.setUserApproveState(parseUserApproveState(map.get("userApproveState")));
		if (!StringUtil.isNullOrTrimEmptyString(map.get("supplierType"))){
			extend.setSupplierType(CastUtil.getInteger(map.get("supplierType")));
		}
		// Set as read, so an empty string stays an empty string here. abbName below turns blank
		// text into null by skipping the setter.
		extend.setUserPosition(map.get("userPosition"));
		if (!StringUtil.isNullOrTrimEmptyString(map.get("entryMode"))){
			extend.setEntryMode(CastUtil.getInteger(map.get("entryMode")));
		}
		if (!StringUtil.isNullOrTrimEmptyString(map.get("abbName"))){
			extend.setAbbName(map.get("abbName"));
		}
		if (!StringUtil.isNullOrTrimEmptyString(map.get("productFieldExtendMap"))){
			// Parsed with the raw Map.class, so the value type is whatever JSONUtil produces, not
			// ProductFieldExtendVO as the declaration says.
			extend.setProductFieldExtendMap(JSONUtil.fromJsonString(map.get("productFieldExtendMap"), Map.class));
		}
		if (!StringUtil.isNullOrTrimEmptyString(map.get("orgParent"))){
			extend.setOrgParent(map.get("orgParent"));
		}
		if (!StringUtil.isNullOrTrimEmptyString(map.get("orgChildren"))){
			// The JSON text is parsed with the raw List.class; the field is set only when the text
			// is not blank.
			extend.setOrgChildren(JSONUtil.fromJsonString(map.get("orgChildren"),List.class));
		}
		return extend;
	}

	/**
	 * Returns true for null, blank text or the exact text null. For example, "null" gives true,
	 * "0" gives false, and "NULL" gives false because the comparison is case-sensitive.
	 */
	private static boolean isRedisEmptyValue(String str){
		if(StringUtil.isNullOrTrimEmptyString(str)){
			return true;
		}
		if("null".equals(str)){
			return true;
		}
		return false;
	}

	/**
	 * 格式化用户来源。
	 */
	private static String formatUserSource(UserSourceEnum userSource){
		if (Objects.isNull(userSource)){
			return "";
		}
		// Stores the position of the constant, not its name, so reordering UserSourceEnum changes
		// the meaning of stored values.
		return CastUtil.getSafeString(userSource.ordinal());
	}

	/**
	 * 从字符串中解析用户来源。
	 */
	private static UserSourceEnum parseUserSource(String userSource){
		if (StringUtil.isNullOrTrimEmptyString(userSource)){
			return null;
		}
		// CastUtil.getInteger turns the stored text into the index used below; the text must be a
		// number.
		int idx = CastUtil.getInteger(userSource);
		return UserSourceEnum.values()[idx];
	}

	/**
	 * 格式化用户归属类型。
	 */
	private static String formatOwnerScope(OwnerScopeEnum ownerScope){
		if (Objects.isNull(ownerScope)){
			return "";
		}
		// The same ordinal encoding as user source; an absent scope becomes "".
		return CastUtil.getSafeString(ownerScope.ordinal());
	}

	/**
	 * 从字符串中解析用户归属类型。
	 */
	private static OwnerScopeEnum parseOwnerScope(String ownerScope){
		if(StringUtil.isNullOrTrimEmptyString(ownerScope)){
			return null;
		}
		int idx = CastUtil.getInteger(ownerScope);
		// Indexing by ordinal means a stored number at or beyond the constant count throws instead
		// of returning null.
		return OwnerScopeEnum.values()[idx];
	}

	/**
	 * 格式化认证状态。
	 */
	private static String formatAuthSource(AuthStateEnum authSource){
		if (Objects.isNull(authSource)){
			return "";
		}
		// Named for a source, but it encodes AuthStateEnum by ordinal, like the other helpers.
		return CastUtil.getSafeString(authSource.ordinal());
	}

	/**
	 * 从字符串中解析认证状态。
	 */
	private static AuthStateEnum parseAuthSource(String authSource){
		if(StringUtil.isNullOrTrimEmptyString(authSource)){
			return null;
		}
		int idx = CastUtil.getInteger(authSource);
		// For example, "0" gives the first AuthStateEnum constant.
		return AuthStateEnum.values()[idx];
	}

	/**
	 * 格式化组织审核状态。
	 */
	private static String formatOrgApproveState(ApproveStateEnum orgApproveState){
		if (Objects.isNull(orgApproveState)){
			return "";
		}
		// Organization and user approve states share ApproveStateEnum, so both use the same
		// ordinal numbering.
		return CastUtil.getSafeString(orgApproveState.ordinal());
	}

	/**
	 * 从字符串中解析组织审核状态。
	 */
	private static ApproveStateEnum parseOrgApproveState(String orgApproveState){
		if(StringUtil.isNullOrTrimEmptyString(orgApproveState)){
			return null;
		}
		int idx = CastUtil.getInteger(orgApproveState);
		// Returns null for blank text, which lets fromMap call it without a guard.
		return ApproveStateEnum.values()[idx];
	}

	/**
	 * 格式化用户审核状态。
	 */
	private static String formatUserApproveState(ApproveStateEnum userApproveState){
		if (Objects.isNull(userApproveState)){
			return "";
		}
		// Same encoding as formatOrgApproveState, kept separate for the user field.
		return CastUtil.getSafeString(userApproveState.ordinal());
	}

	/**
	 * 从字符串中解析用户审核状态。
	 */
	private static ApproveStateEnum parseUserApproveState(String userApproveState){
		if(StringUtil.isNullOrTrimEmptyString(userApproveState)){
			return null;
		}
		int idx = CastUtil.getInteger(userApproveState);
		// An index beyond ApproveStateEnum's constants throws ArrayIndexOutOfBoundsException.
		return ApproveStateEnum.values()[idx];
	}

	/**
	 * 利用基类的数据创建新实例。
	 */
	public static ExtendLoginContext newInstance(LoginContext loginContext){
		if (Objects.isNull(loginContext)){
			// A null argument throws EmptyValueException with code ABC.0001 and a localized
			// message, so callers never get a half-built context.
			throw new EmptyValueException("ABC.0001", EcpI18nUtil.localizedString("ExtendLoginContext_newInstance_258","参数错误：loginContext为空。"));
		}

		//设置基类中的属性。
		ExtendLoginContext entity = new ExtendLoginContext();
		// Only base-class fields are copied, including userType.
		entity.setTenantId(loginContext.getTenantId());
		// None of the extension fields are copied. gid, userSource and the rest stay null and
		// orgRole stays 0 until the caller sets them.
		entity.setUserType(loginContext.getUserType());
		entity.setUserId(loginContext.getUserId());
		entity.setUserName(loginContext.getUserName());
		entity.setUserDisplayName(loginContext.getUserDisplayName());
		entity.setLoginOrgId(loginContext.getLoginOrgId());
		entity.setLoginOrgName(loginContext.getLoginOrgName());
		entity.setOwnerAppId(loginContext.getOwnerAppId());
		entity.setLoginDate(loginContext.getLoginDate());
		entity.setIp(loginContext.getIp());
		entity.setTokenId(loginContext.getTokenId());
		entity.setLocale(loginContext.getLocale());
		entity.setUniqueKey(loginContext.getUniqueKey());
		entity.setTimeZone(loginContext.getTimeZone());
		// Starts with an empty mutable map so modules can add their entries without a null check.
		// toExtendMap skips the map while it stays empty.
		entity.setProductFieldExtendMap(new HashMap<>());
		return entity;
	}

	/**判断是否为平台的。*/
	public boolean platform(){
		/*租户GID为-1时为平台级数据。*/
		String tenantGid = this.getTenantId();
		// The constant is compared first, so a null tenant id returns false instead of throwing.
		if ("-1".equals(tenantGid)){
			return true;
		}
		return false;
	}

	/**是否租户级用户。*/
	public boolean tenant(){
		// User type 3 marks a tenant-level user. The intValue call throws NullPointerException
		// when userType was never set, which happens after fromMap reads a blank userType.
		return this.getUserType().intValue() == 3;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getUserGid() {
		return userGid;
	}

	public void setUserGid(String userGid) {
		this.userGid = userGid;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getLoginOrgGid() {
		return loginOrgGid;
	}

	public void setLoginOrgGid(String loginOrgGid) {
		this.loginOrgGid = loginOrgGid;
	}

	public String getLoginOrgCode() {
		return loginOrgCode;
	}

	public void setLoginOrgCode(String loginOrgCode) {
		this.loginOrgCode = loginOrgCode;
	}

    public String getDeptId() {
        return this.deptId;
    }

    public void setDeptId(String newDeptId) {
        this.deptId = newDeptId;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public void setDeptName(String newDeptName) {
        this.deptName = newDeptName;
    }

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

    public String getMovetel() {
        return this.movetel;
    }

    public void setMovetel(String movetel) {
        this.movetel = movetel;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String newEmail) {
        this.email = newEmail;
    }

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

    public Integer getCompType() {
        return compType;
    }

    public void setCompType(Integer compType) {
        this.compType = compType;
    }

    public String getCoreGid() {
        return coreGid;
    }

    public void setCoreGid(String coreGid) {
        this.coreGid = coreGid;
    }

    public String getCoreId() {
        return coreId;
    }

    public void setCoreId(String coreId) {
        this.coreId = coreId;
    }

    public String getLeaderGid() {
        return leaderGid;
    }

    public void setLeaderGid(String leaderGid) {
        this.leaderGid = leaderGid;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public Integer getLeaderCompType() {
        return leaderCompType;
    }

    public void setLeaderCompType(Integer leaderCompType) {
        this.leaderCompType = leaderCompType;
    }

    public UserSourceEnum getUserSource() {
		return userSource;
	}

	public void setUserSource(UserSourceEnum userSource) {
		this.userSource = userSource;
	}

	public OwnerScopeEnum getOwnerScope() {
		return ownerScope;
	}

	public void setOwnerScope(OwnerScopeEnum ownerScope) {
		this.ownerScope = ownerScope;
	}

	/**
	 * Primitive, so an unset role reads as 0 and cannot be told apart from a stored 0.
	 */
	public int getOrgRole() {
		return orgRole;
	}

	/**
	 * toExtendMap always writes this value, so setting it affects the serialized map even at 0.
	 */
	public void setOrgRole(int orgRole) {
		this.orgRole = orgRole;
	}

	public List<Integer> getOrgRoleList() {
		return orgRoleList;
	}

	/**
	 * Kept by reference; toExtendMap serializes the list's contents at the time it is called.
	 */
	public void setOrgRoleList(List<Integer> orgRoleList) {
		this.orgRoleList = orgRoleList;
	}

	public AuthStateEnum getAuthState() {
		return authState;
	}

	public void setAuthState(AuthStateEnum authState) {
		this.authState = authState;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public ApproveStateEnum getOrgApproveState() {
		return orgApproveState;
	}

	public void setOrgApproveState(ApproveStateEnum orgApproveState) {
		this.orgApproveState = orgApproveState;
	}

	public ApproveStateEnum getUserApproveState() {
		return userApproveState;
	}

	public void setUserApproveState(ApproveStateEnum userApproveState) {
		this.userApproveState = userApproveState;
	}

	public Integer getSupplierType() {
		return supplierType;
	}

	public void setSupplierType(Integer supplierType) {
		this.supplierType = supplierType;
	}

	public String getUserPosition() {
		return userPosition;
	}

	public void setUserPosition(String userPosition) {
		this.userPosition = userPosition;
	}

	public Integer getEntryMode() {
		return entryMode;
	}

	public void setEntryMode(Integer newEntryMode) {
		this.entryMode = newEntryMode;
	}

	public String getAbbName() {
		return abbName;
	}

	public void setAbbName(String newAbbName) {
		this.abbName = newAbbName;
	}

	/**
	 * Returns the held map itself, so entries a module adds through it appear in the next
	 * toExtendMap call.
	 */
	public Map<String, ProductFieldExtendVO> getProductFieldExtendMap() {
		return productFieldExtendMap;
	}

	public void setProductFieldExtendMap(
			Map<String, ProductFieldExtendVO> newProductFieldExtendMap) {
		// Kept by reference; passing null or an empty map leaves the productFieldExtendMap key out
		// of toExtendMap.
		this.productFieldExtendMap = newProductFieldExtendMap;
	}

	public String getOrgParent() {
		return orgParent;
	}

	public void setOrgParent(String newOrgParent) {
		// toExtendMap writes this only when it is non-null; fromMap sets it only from non-blank
		// text.
		this.orgParent = newOrgParent;
	}

	public List<String> getOrgChildren() {
		return orgChildren;
	}

	public void setOrgChildren(List<String> newOrgChildren) {
		// A list with null elements, or an empty list, is left out of toExtendMap.
		this.orgChildren = newOrgChildren;
	}

}
