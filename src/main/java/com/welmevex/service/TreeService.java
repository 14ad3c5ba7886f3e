/*
 * Contract for reading a hierarchy as Tree nodes: roots, direct children, or a whole subtree.
 */
package com.welmevex.service;

import com.welmevex.web.Tree;

import java.io.Serializable;
import java.util.List;

public interface TreeService {
 
 List<Tree> getRoot();
 List<Tree> getByPid(Serializable pid);
 List<Tree> recurseTree(Serializable pid);
}
