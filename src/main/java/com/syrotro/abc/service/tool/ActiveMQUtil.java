/*
 * Static helpers that send a text message to a JMS queue or topic through a Spring JmsTemplate
 * looked up by bean name. The queue and topic methods both go through sendMessage. It validates
 * its arguments, picks a template for the destination type, sends, and then logs the destination
 * and the full message.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.types.DestinationType;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.OSGiUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.Objects;

import org.springframework.jms.core.JmsTemplate;

public final class ActiveMQUtil {

	private static final IEcpLog LOG = EcpLogFactory.getLog(ActiveMQUtil.class);
    
    
    public static final void sendMessageToQueue(String destStr, String message) {
    	sendMessage(destStr, message, DestinationType.QUEUE);
    }
    
    public static final void sendMessageToTopic(String destStr, String message) {
    	sendMessage(destStr, message, DestinationType.TOPIC);
    }
    
    
    public static final void sendMessage(String destStr, String message, DestinationType destType) {
    	// A null, empty or blank destination fails before any template lookup. Both argument
    	// checks throw EmptyValueException with code ABC.0001 and a localized text.
    	if (StringUtil.isNullOrTrimEmptyString(destStr)) {
            String msg = EcpI18nUtil.localizedString("ActiveMQUtil_sendMessage_72", "参数错误：目的地destStr为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
    	
    	// An empty message is accepted; only null is rejected.
    	if (null == message) {
            String msg = EcpI18nUtil.localizedString("ActiveMQUtil_sendMessage_76", "参数错误：信息message为null。");
            throw new EmptyValueException("ABC.0001", msg);
        }
    	
    	JmsTemplate jmsTemplate = getJmsTemplate(destType);
    	jmsTemplate.convertAndSend(destStr, message);
		
		// The success line is logged only after convertAndSend returns, so a send that throws
		// leaves no success entry.
		String desc = "destStr=" + destStr + ",message=" + message;
		logInfo("成功发MQ消息---" + desc);
    }
    
    
    
    /**
     * Queues prefer the jmsQueueTemplate bean and fall back to jmsTemplate when that lookup gives
     * null. Topics use jmsTopicTemplate with no fallback.
     */
    private static JmsTemplate getJmsTemplate(DestinationType destType) {
    	if (destType.isQueue()) {
    		JmsTemplate jmsTemplate = (JmsTemplate) OSGiUtil.getSpringBean("jmsQueueTemplate");
    		if (!Objects.isNull(jmsTemplate)) {
    			return jmsTemplate;
    		}
    		
    		return (JmsTemplate) OSGiUtil.getSpringBean("jmsTemplate");
    		
    	} else {
    		return (JmsTemplate) OSGiUtil.getSpringBean("jmsTopicTemplate");
    	}
    }
    
    private static void logInfo(Object obj) {
		// Checking the level first skips building the string when info logging is off.
		if (LOG.isInfoEnabled()) {	
			LOG.info("\n>>>" + obj);
		}
	}
	
}
