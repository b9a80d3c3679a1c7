/*
 * Loads database keywords from a classpath XML file when the class is initialized, then checks
 * words or the column names in CREATE TABLE scripts against them, printing each match to standard
 * output. Each keyword is stored both bare and wrapped in backticks. check compares
 * case-insensitively and returns true only when the word matches no keyword.
 */
package com.syrotro.abc.service.tool;

import com.google.common.collect.ImmutableList;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DBKeywordUtil {
	private DBKeywordUtil() {
	}
	
	private static final String KEY_WORD_PATH = "classpath:/META-INF/abc-config/keyword.xml";
	
	private static final Set<String> KEY_WORD_SET = new HashSet<String>();
	
	static {
		init();
		
	}
	
	private static void init(){
		List<String> lines =  BlockIOUtil.readLines(KEY_WORD_PATH, true);
		lines.stream().forEach((line)->{
			if(isRowLine(line)){
				String keyword = parseKeyword(line);
				KEY_WORD_SET.add(keyword);
				// The backtick form is stored too, so a quoted column name such as `order` is also
				// matched.
				KEY_WORD_SET.add("`"+keyword+"`");
			}
		});
		
		System.out.println(KEY_WORD_SET);
	}
	
	
	private static boolean isRowLine(String line){
		return line.contains("<rows");
	}
	
	private static String parseKeyword(String line){
		 String  resultString = null;
		 // \S+ stops at whitespace, so the attribute value must be a single word with no spaces.
		 Pattern regex = Pattern.compile("keyword=\"(\\S+)\"");
		 Matcher regexMatcher = regex.matcher(line);

		 if (regexMatcher.find()) {
		     resultString = regexMatcher.group(1);
		     return resultString;
		 } 
		 return null;
	}
	
	public static boolean check(String word){
		int count = 0;
		for(String keyword : KEY_WORD_SET){
			if(keyword.equalsIgnoreCase(word)){
				System.out.println("--------包含数据库关键字："+keyword);
				count++;
			}
		}
		
		// True means the word is not a keyword; any match makes it false.
		return count==0;
	}
	
	public static boolean checkWithPath(List<String> paths){
		for(String path : paths){
			String text = BlockIOUtil.readText(path);
			
			// 提取建表语句中括号内的字段定义
			Pattern regex = Pattern.compile("CREATE\\s+TABLE\\s+\\S+\\s*\\((.*?)\\)\\s*ENGINE", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
			Matcher regexMatcher = regex.matcher(text);
			while(regexMatcher.find()){
				// The text between the table's opening parenthesis and the ")" before ENGINE is
				// split on commas, one piece per definition.
				String fieldDef = regexMatcher.group(1);
				
				String[] arr = fieldDef.split(",");
				for(String str : arr)
				{
					// The first non-blank token is taken as the column name; leading whitespace
					// makes split return an empty first element, which is skipped.
					String fieldName = parseFieldName(str);
					if(!check(fieldName)){
						System.out.println(">>>>>>"+str);
					}
				}
			}
		}
		
		return true;
	}

	private static String parseFieldName(String text){
		String[] arr = text.split("\\s+");
		for(String str : arr){
			if(!StringUtil.isNullOrTrimEmptyString(str)){
				return str;
			} 
		}
		
		return null;
	}
	
	public static boolean checkWithPath(String path){
		 return checkWithPath(ImmutableList.of(path));
	}
	

	public static void main(String[] args) {
		check("VALUE");
	}
}
