package com.syrotro.abc.service.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSTreeVO<T> implements IValueObject{

	private static final long serialVersionUID = 3017014333450165394L;
	private List<JSTreeNodeVO<T>> datas = new ArrayList<JSTreeNodeVO<T>>();
	//the key is pgid, value is the list of its child nodes in data order
	private Map<T, List<JSTreeNodeVO<T>>> pgidToList = new HashMap<T, List<JSTreeNodeVO<T>>>();
	private Map<T, JSTreeNodeVO<T>> gidToNode = new HashMap<T, JSTreeNodeVO<T>>();
	

	/**
	 * Sibling links and both lookup maps are built only when buildSlibings is true. Otherwise
	 * getPgidToList and getGidToNode return empty maps.
	 */
	public static <T> JSTreeVO<T> newInstance(List<JSTreeNodeVO<T>> datas, boolean buildSlibings){
		JSTreeVO<T> jstree = new JSTreeVO<T>(datas);
		if(buildSlibings)
			jstree.buildSlibings();
		return jstree;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, and builds no maps.
	 */
	public JSTreeVO(List<JSTreeNodeVO<T>> datas){
		this.datas = datas;
	}
	
	public JSTreeVO(){}
	
	/**
	 * build the succession and prev link of the nodes in the tree
	 */
	private void buildSlibings(){
		//put the nodes into a map of parentGid->List<JSTreeNodeVO>
		for(JSTreeNodeVO<T> treeNode : datas){
			// A duplicate gid replaces the earlier map entry here, but both nodes are still added
			// and linked as siblings.
			gidToNode.put(treeNode.getGid(), treeNode);
			T pgid = treeNode.getParentGid();
			// Nodes with a null parentGid are grouped under the null key, which HashMap accepts,
			// so root nodes get linked to each other too. Example: A and B under X and C under Y
			// give A.next=B and B.pre=A, and C gets no links.
			if(pgidToList.containsKey(pgid)){
				List<JSTreeNodeVO<T>> nodes = pgidToList.get(pgid);
				addNodeWithSlibings(nodes, treeNode);
			}else{
				List<JSTreeNodeVO<T>> nodes = new ArrayList<JSTreeNodeVO<T>>();
				nodes.add(treeNode);
				pgidToList.put(pgid, nodes);
			}
		}
	}
	
	/**
	 * add a new node to the last of the siblings and fill its pre and the last sibling's next gid
	 * @param nodes the sibling list of the node
	 * @param node the node to add
	 */
	private void addNodeWithSlibings(List<JSTreeNodeVO<T>> nodes, JSTreeNodeVO<T> node){
		//add node to the last, set its succ and prev
		JSTreeNodeVO<T> lastNode = nodes.get(nodes.size()-1);
		// The list is never empty here, because it was created holding its first node.
		lastNode.setNextGid(node.getGid());
		node.setPreGid(lastNode.getGid());
		nodes.add(node);
	}
	
	public List<JSTreeNodeVO<T>> getDatas() {
		return datas;
	}
	public void setDatas(List<JSTreeNodeVO<T>> datas) {
		this.datas = datas;
	}

	public Map<T, List<JSTreeNodeVO<T>>> getPgidToList() {
		return pgidToList;
	}

	public Map<T, JSTreeNodeVO<T>> getGidToNode() {
		return gidToNode;
	}
}
