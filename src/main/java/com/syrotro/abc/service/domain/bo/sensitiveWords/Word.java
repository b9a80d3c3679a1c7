/*
 * Plain holder for one matched sensitive word: its text, its level, a per-line position array, and
 * start and end positions. It has no logic, so keeping pos, startPos and endPos consistent is up
 * to whoever fills it.
 */
package com.syrotro.abc.service.domain.bo.sensitiveWords;

public class Word {
	private int[] pos;// 敏感词在每行文本中的位置
	private int startPos;// 整条敏感词的每行文本的起始位置
	private int endPos;// 整条敏感词的每行文本的结束位置
	private String word;// 敏感词
	private double level;// 敏感词级别

	public int[] getPos() {
		return pos;
	}

	public void setPos(int[] pos) {
		this.pos = pos;
	}

	public int getStartPos() {
		return startPos;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public double getLevel() {
		return level;
	}

	public void setLevel(double level) {
		this.level = level;
	}

}
