package AST;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Stand-in for the ASTNode of JastAddJ and its JastAdd runtime: the tree (parent and children),
 * copying, the generated plumbing of the inherited attributes that the ownership classes answer,
 * and printing. Nothing rewrites here.
 */
public class ASTNode<T extends ASTNode> implements Cloneable, Iterable<T> {
  protected static ASTNode$State state = new ASTNode$State();
  protected ASTNode parent;
  protected ASTNode[] children;
  protected int numChildren;
  protected boolean is$Final;
  protected boolean in$Circle;

  public final ASTNode$State state() { return state; }
  public boolean is$Final() { return is$Final; }
  public void is$Final(boolean b) { is$Final = b; }
  public void in$Circle(boolean b) { in$Circle = b; }

  @SuppressWarnings({"unchecked", "cast"})
  public ASTNode<T> clone() throws CloneNotSupportedException {
    return (ASTNode<T>)super.clone();
  }
  public ASTNode<T> copy() {
    try {
      ASTNode<T> node = clone();
      if(children != null) node.children = (ASTNode[])children.clone();
      return node;
    } catch (CloneNotSupportedException e) {
      throw new Error(e);
    }
  }
  public ASTNode<T> fullCopy() {
    ASTNode<T> res = copy();
    for(int i = 0; i < getNumChildNoTransform(); i++) {
      ASTNode node = getChildNoTransform(i);
      if(node != null) node = node.fullCopy();
      res.setChild(node, i);
    }
    return res;
  }
  public void flushCache() {
  }
  public void flushCollectionCache() {
  }
  public boolean mayHaveRewrite() {
    return false;
  }
  public ASTNode rewriteTo() {
    return this;
  }

  public void setChild(ASTNode node, int i) {
    if(children == null) children = new ASTNode[i + 1];
    else if(i >= children.length) children = Arrays.copyOf(children, i + 1);
    children[i] = node;
    if(i >= numChildren) numChildren = i + 1;
    if(node != null) node.setParent(this);
  }
  public void addChild(T node) {
    setChild(node, getNumChildNoTransform());
  }
  /** The child, marked final: no rewrite can replace it. */
  @SuppressWarnings("unchecked")
  public T getChild(int i) {
    // Unlike the JastAdd runtime, which may rewrite a child when getChild first reads it, this
    // only sets the final flag and returns the stored node.
    ASTNode node = getChildNoTransform(i);
    if(node != null) node.is$Final(true);
    return (T)node;
  }
  @SuppressWarnings("unchecked")
  public T getChildNoTransform(int i) {
    return (T)children[i];
  }
  protected int numChildren() {
    return numChildren;
  }
  public int getNumChild() {
    return numChildren();
  }
  public int getNumChildNoTransform() {
    return numChildren();
  }
  public ASTNode getParent() {
    return parent;
  }
  public void setParent(ASTNode node) {
    parent = node;
  }
  public int getIndexOfChild(ASTNode node) {
    for(int i = 0; i < getNumChildNoTransform(); i++)
      if(getChildNoTransform(i) == node) return i;
    return -1;
  }
  public Iterator<T> iterator() {
    return new Iterator<T>() {
      private int index = 0;
      public boolean hasNext() { return index < getNumChild(); }
      public T next() { return getChild(index++); }
    };
  }

  public Program program() {
    return getParent().program();
  }
  public String indent() {
    return getParent() == null ? "" : getParent().indent();
  }
  public void ownersSpecificChecks() {
    for(int i = 0; i < getNumChild(); i++)
      if(getChild(i) != null) getChild(i).ownersSpecificChecks();
  }
  public String toString() {
    StringBuffer s = new StringBuffer();
    toString(s);
    return s.toString();
  }
  public void toString(StringBuffer s) {
    for(int i = 0; i < getNumChild(); i++)
      if(getChild(i) != null) getChild(i).toString(s);
  }

  // Inherited attributes: each asks the parent, which answers through its Define_ method.
  public SimpleSet lookupOwnerVariable(String name) {
    return getParent().Define_SimpleSet_lookupOwnerVariable(this, null, name);
  }
  public boolean lookupOwnerInside(OwnerDeclaration left, OwnerDeclaration right) {
    return getParent().Define_boolean_lookupOwnerInside(this, null, left, right);
  }
  public SimpleSet Define_SimpleSet_lookupOwnerVariable(ASTNode caller, ASTNode child, String name) {
    return getParent().Define_SimpleSet_lookupOwnerVariable(this, caller, name);
  }
  public String Define_String_classParameterString(ASTNode caller, ASTNode child) {
    return getParent().Define_String_classParameterString(this, caller);
  }
  public List<OwnerVariable> Define_List_OwnerVariable__classParameterList(ASTNode caller, ASTNode child) {
    return getParent().Define_List_OwnerVariable__classParameterList(this, caller);
  }
  public String Define_String_getSuperOwnershipParamString(ASTNode caller, ASTNode child) {
    return getParent().Define_String_getSuperOwnershipParamString(this, caller);
  }
  public boolean Define_boolean_lookupOwnerInside(ASTNode caller, ASTNode child, OwnerDeclaration left, OwnerDeclaration right) {
    return getParent().Define_boolean_lookupOwnerInside(this, caller, left, right);
  }
}
