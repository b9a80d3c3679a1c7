/*
 * Fills the audit fields of an IOrbitModel (creator, modifier, createTime, lastTime) from an
 * ExtendLoginContext or LoginContextVO, or from the fixed value "sys" when no user is required. It
 * also copies those fields between a model and an OrbitAbstractValueObject. The init variants set
 * all four fields, the update variants set only modifier and lastTime, and each context-based init
 * ends by calling the matching update. Most methods silently do nothing on a null model or
 * context; the mustLogin variants throw when the container returns no context.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.login.ExtendContextContainer;
import com.syrotro.abc.service.login.domain.vo.ExtendLoginContext;
import com.syrotro.abc.service.login.domain.vo.LoginContextVO;
import com.syrotro.ecp.core.framework.model.OrbitAbstractValueObject;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.DateUtil;
import com.syrotro.ecp.service.tool.IEcpToolLogic;
import com.syrotro.ecp.service.tool.StringUtil;
import com.syrotro.necp.core.service.model.IOrbitModel;

import java.util.Date;
import java.util.List;

public class OrbitModelUtil implements IEcpToolLogic {

	/**
	 * 日志器。
	 */
	private final static IEcpLog LOG = EcpLogFactory.getLog(OrbitModelUtil.class);
	
	public static void initOrbitDataByDefault(IOrbitModel bo){
		// One timestamp and the literal "_" fill all four fields, so createTime equals lastTime;
		// unlike the other variants, there is no null check on bo.
		Date now =DateUtil.getCurrentSystemTime();
		String userId ="_";
		bo.setModifier(userId);
		bo.setLastTime(now);
		bo.setCreateTime(now);
		bo.setCreator(userId);
	}
	
	/**
	 * 初始化业务轨迹数据。
	 * @param context
	 * @param bo
	 */
	public static void initOrbitData(ExtendLoginContext context,IOrbitModel bo){
		if(bo == null || context==null){
			return;
		}
		// A non-empty creator is kept, so calling this again does not reassign the creator, but
		// createTime is overwritten on every call.
		if(StringUtil.isEmptyString(bo.getCreator())){
			bo.setCreator(context.getUserGid());
		}
		bo.setModifier(context.getUserGid());
		bo.setLastTime(DateUtil.getCurrentSystemTime());

		bo.setCreateTime(DateUtil.getCurrentSystemTime());
		// Sets modifier and lastTime again and reads the clock a second time, so lastTime can be
		// slightly later than createTime.
		updateOrbitData(context,bo);
	}
	

	
	public static void initOrbitData(IOrbitModel bo){
		if(bo != null){
			// Unlike the context variant, this overwrites any existing creator with "sys".
			bo.setCreator("sys");
			bo.setModifier("sys");
			Date now = new Date();
			bo.setCreateTime(now);
			bo.setLastTime(now);
		}
	}
	
	public static void initOrbitData(IOrbitModel model,boolean mustLogin){
		if(model == null) {
			return;
		}
		
		//若需要登录人，则获取。
		if(mustLogin){
			// If this lookup returns null, the call fails with EmptyValueException instead of
			// skipping the model.
			ExtendLoginContext loginContext = ExtendContextContainer.getLoginContext();
			if(loginContext == null){
				throw EmptyValueException.newInstance("业务上下文为空。");
			}
			//初始化跟踪信息。
			initOrbitData(loginContext, model);
		}else{
			//初始化跟踪信息。
			initOrbitData(model);
		}
	}
	/**
	 * 更新业务轨迹相关数据。
	 * @param context
	 * @param bo
	 */
	public static void updateOrbitData(ExtendLoginContext context,IOrbitModel bo){
		if(bo == null || context==null){
			return;
		}
		bo.setModifier(context.getUserGid());
		bo.setLastTime(DateUtil.getCurrentSystemTime());
	}
	
	public static void updateOrbitData(IOrbitModel model, boolean mustLogin){
		if(model == null) {
			return;
		}
		// 单元测试时不设置跟踪属性。
		if(PropertyConfigUtil.isUnitTest()) {	
			if(LOG.isInfoEnabled() ){
				LOG.info("开启单元测试--无需设置跟踪属性。" );
			}
			return;
		}
		if(mustLogin){
			ExtendLoginContext loginContext = ExtendContextContainer.getLoginContext();
			if(loginContext == null){
				throw EmptyValueException.newInstance("业务上下文为空。");
			}
			//更新跟踪信息。
			updateOrbitData(loginContext, model);
		}else{
			//更新跟踪信息。
			updateOrbitData(model);
		}
	}
	
	public static void updateOrbitData(IOrbitModel bo){
		if(bo != null){
			bo.setModifier("sys");
			bo.setLastTime(DateUtil.getCurrentSystemTime());
		}
	}
	
	
	public static void initOrbitData(LoginContextVO context,IOrbitModel bo){
		if(bo == null || context==null){
			return;
		}
		if(StringUtil.isEmptyString(bo.getCreator())){
			// Works like the ExtendLoginContext variant, but takes the user from
			// LoginContextVO.getUserId().
			bo.setCreator(context.getUserId());
		}
		bo.setModifier(context.getUserId());
		bo.setLastTime(DateUtil.getCurrentSystemTime());

		bo.setCreateTime(DateUtil.getCurrentSystemTime());
		updateOrbitData(context,bo);
	}
	
	public static void updateOrbitData(LoginContextVO context,IOrbitModel bo){
		if(bo == null || context==null){
			return;
		}
		bo.setModifier(context.getUserId());
		bo.setLastTime(DateUtil.getCurrentSystemTime());
	}
	
	
	public static void updateOrbitDatas(LoginContextVO context,List<? extends IOrbitModel> bos){
		if(BlockCollectionUtil.isEmpty(bos)|| context==null){
			return;
		}
		// Each element goes through the null-checking update, so null entries in the list are
		// skipped.
		bos.forEach(b->updateOrbitData(context, b));
	}
	
	// 将BO的跟踪属性复制到VO，空值也一并复制。
	public static void copyOrbitToVO(OrbitAbstractValueObject vo, IOrbitModel bo) {
	    if(vo == null || bo == null) {
	        return;
	    }
	    
	    vo.setCreateTime(bo.getCreateTime());
	    vo.setCreator(bo.getCreator());
	    // The names differ across the two types: modifier maps to lastUpdater and lastTime to
	    // lastUpdateTime, and copyOrbitToBO applies the reverse mapping.
	    vo.setLastUpdater(bo.getModifier());
	    vo.setLastUpdateTime(bo.getLastTime());
	}
	// 将VO的跟踪属性复制到BO，空值也一并复制。
	public static void copyOrbitToBO(OrbitAbstractValueObject vo, IOrbitModel bo){

	    if(bo == null || vo == null) {
	        return;
	    }
	    	bo.setCreateTime(vo.getCreateTime());
	    	bo.setCreator(vo.getCreator());
	    	bo.setModifier(vo.getLastUpdater());
	    	bo.setLastTime(vo.getLastUpdateTime());
	       
	}
}
