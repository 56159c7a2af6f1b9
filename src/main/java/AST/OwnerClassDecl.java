/*
 * Represents a class declaration that carries a list of owner parameters, with modifiers, an
 * optional superclass, implemented interfaces and body declarations as its five children.
 * Attribute methods memoize their results in fields that flushCache and clone reset, and most of
 * them store a result only when the node is final and state().boundariesCrossed did not change
 * while computing. Ownership types are obtained through lookupOwnershipType: a list of owners is
 * turned into a Substitution keyed by owner parameter names, and that Substitution is looked up
 * in, or added to, the map held in the OwnershipClassTypes field. The Define_ methods answer
 * owner-related queries coming from descendants, mostly only those under the body declaration
 * list.
 */
package AST;

import beaver.Symbol;

import helpers.OwnershipUtil;
import helpers.Substitution;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OwnerClassDecl extends ClassDecl implements Cloneable, OwnerTypeDecl {
  /**
   * Map from composed substitution to the ownership type created for it, filled lazily by
   * lookupOwnershipType(Substitution); it is not reset by flushCache or clone here, unlike the
   * attribute caches.
   */
  protected Map<Substitution,OwnershipClassType> tokenjava_util_Map_helpers_Substitution_OwnershipClassType__OwnershipClassTypes;
  /**
   * Clears each memoized attribute declared for this class so the next access recomputes it; the
   * ownership type map is left as it is.
   */
  public void flushCache() {
    super.flushCache();
    ownerDeclaration_String_values = null;
    getOwnersPreamble_computed = false;
    getOwnersPreamble_value = null;
    getOwnershipClassTypeList_computed = false;
    getOwnershipClassTypeList_value = null;
    lookupOwnershipType_Substitution_values = null;
    getSubstitution_computed = false;
    getSubstitution_value = null;
    owner_computed = false;
    owner_value = null;
    manifestOwner_computed = false;
    manifestOwner_value = null;
    lookupWithUnknowns_computed = false;
    lookupWithUnknowns_value = null;
    lookupWithWorlds_computed = false;
    lookupWithWorlds_value = null;
    lookupOwnershipType_List_Owner__values = null;
  }
  public void flushCollectionCache() {
    super.flushCollectionCache();
  }
  @SuppressWarnings({"unchecked", "cast"})
  public OwnerClassDecl clone() throws CloneNotSupportedException {
    // The copy must not reuse values cached for the original's position in the tree, so every
    // cache is reset and the in$Circle and is$Final flags are set to false.
    OwnerClassDecl node = (OwnerClassDecl)super.clone();
    node.ownerDeclaration_String_values = null;
    node.getOwnersPreamble_computed = false;
    node.getOwnersPreamble_value = null;
    node.getOwnershipClassTypeList_computed = false;
    node.getOwnershipClassTypeList_value = null;
    node.lookupOwnershipType_Substitution_values = null;
    node.getSubstitution_computed = false;
    node.getSubstitution_value = null;
    node.owner_computed = false;
    node.owner_value = null;
    node.manifestOwner_computed = false;
    node.manifestOwner_value = null;
    node.lookupWithUnknowns_computed = false;
    node.lookupWithUnknowns_value = null;
    node.lookupWithWorlds_computed = false;
    node.lookupWithWorlds_value = null;
    node.lookupOwnershipType_List_Owner__values = null;
    node.in$Circle(false);
    node.is$Final(false);
    return node;
  }
  @SuppressWarnings({"unchecked", "cast"})
  public OwnerClassDecl copy() {
      try {
          OwnerClassDecl node = (OwnerClassDecl)clone();
          // Copying the children array keeps later setChild calls on the copy from changing the
          // original's array, while the child nodes themselves are still shared until fullCopy
          // replaces them.
          if(children != null) node.children = (ASTNode[])children.clone();
          return node;
      } catch (CloneNotSupportedException e) {
      }
      // Reached only when clone throws CloneNotSupportedException, so callers receive null instead
      // of an exception.
      System.err.println("Error: Could not clone node of type " + getClass().getName() + "!");
      return null;
  }
  @SuppressWarnings({"unchecked", "cast"})
  public OwnerClassDecl fullCopy() {
    // Deep copy: each child is recursively fullCopied and installed at the same index, and a null
    // child stays null.
    OwnerClassDecl res = (OwnerClassDecl)copy();
    for(int i = 0; i < getNumChildNoTransform(); i++) {
      ASTNode node = getChildNoTransform(i);
      if(node != null) node = node.fullCopy();
      res.setChild(node, i);
    }
    return res;
  }
  /**
   * Resolves the superclass through original(), so an ownership-parameterized supertype maps back
   * to its plain class declaration; Object has no superclass, and a missing, circular or non-class
   * superclass falls back to the Object type.
   */
  public ClassDecl superclass() {
    if(isObject())
      return null;
    if(hasSuperClassAccess() && !isCircular() && getSuperClassAccess().type().original().isClassDecl())
      return (ClassDecl)getSuperClassAccess().type().original();
    return (ClassDecl)typeObject();
  }
  /**
   * Lazy iterator over implemented interfaces; hasNext itself advances the cursor, so callers must
   * alternate one hasNext with one next, since a second hasNext moves past the pending element.
   */
  public Iterator interfacesIterator() {
    return new Iterator() {
      public boolean hasNext() { computeNextCurrent(); return current != null; }
      public Object next() { return current; }
      public void remove() { throw new UnsupportedOperationException(); }
      private int index = 0;
      private TypeDecl current = null;
      private void computeNextCurrent() {
        current = null;
        // Object and circular classes yield no interfaces at all.
        if(isObject() || isCircular())
          return;
        while(index < getNumImplements()) {
          TypeDecl typeDecl = getImplements(index++).type().original();
          // Circular types and types that are not interfaces are skipped, and the loop moves on to
          // the next implements entry.
          if(!typeDecl.isCircular() && typeDecl.isInterfaceDecl()) {
            current = typeDecl;
            return;
          }
        }
      }
    };
  }
  public void toString(StringBuffer s) {
    s.append(indent());
    getModifiers().toString(s);
    s.append("class " + name());
    s.append("/*<");
    for(OwnerVariable o : getOwnerParameterList()) {
      if(o != getOwnerParameter(0)) s.append(", ");
	o.toString(s);
    }
    s.append(">*/");
    if(hasSuperClassAccess()) {
      s.append(" extends ");
      getSuperClassAccess().toString(s);
    }
    if(getNumImplements() > 0) {
      s.append(" implements ");
      getImplements(0).toString(s);
      for(int i = 1; i < getNumImplements(); i++) {
        s.append(", ");
        getImplements(i).toString(s);
      }
    }
    ppBodyDecls(s);
  }


  /**
   * Only child slots 1 to 4 are filled here, with empty List and Opt nodes, so the list and
   * optional accessors find a container rather than null.
   */
  public OwnerClassDecl() {
    super();

    setChild(new List(), 1);
    setChild(new Opt(), 2);
    setChild(new List(), 3);
    setChild(new List(), 4);

  }

  /**
   * Child slots are fixed: 0 modifiers, 1 owner parameters, 2 optional superclass, 3 implements, 4
   * body declarations; the ownership type map is stored as a token, not as a child.
   */
  @SuppressWarnings({"unchecked", "cast"})     public OwnerClassDecl(Modifiers p0, String p1, List<OwnerVariable> p2, Opt<Access> p3, List<Access> p4, List<BodyDecl> p5, Map<Substitution,OwnershipClassType> p6) {
    setChild(p0, 0);
    setID(p1);
    setChild(p2, 1);
    setChild(p3, 2);
    setChild(p4, 3);
    setChild(p5, 4);
    setOwnershipClassTypes(p6);
  }

  /**
   * Same layout as the String variant, but the ID comes from a Symbol, which also records its
   * start and end positions.
   */
  @SuppressWarnings({"unchecked", "cast"})     public OwnerClassDecl(Modifiers p0, Symbol p1, List<OwnerVariable> p2, Opt<Access> p3, List<Access> p4, List<BodyDecl> p5, Map<Substitution,OwnershipClassType> p6) {
    setChild(p0, 0);
    setID(p1);
    setChild(p2, 1);
    setChild(p3, 2);
    setChild(p4, 3);
    setChild(p5, 4);
    setOwnershipClassTypes(p6);
  }


  /**
   * Matches the five child slots used by the constructors and accessors.
   */
  protected int numChildren() {
    return 5;
  }
  /**
   * Always reports that a rewrite may apply; the rewrite itself is whatever rewriteTo inherits.
   */
  public boolean mayHaveRewrite() {
    return true;
  }
  public void setModifiers(Modifiers node) {
    setChild(node, 0);
  }
  public Modifiers getModifiers() {
    return (Modifiers)getChild(0);
  }
  public Modifiers getModifiersNoTransform() {
    return (Modifiers)getChildNoTransform(0);
  }
  public void setID(String value) {
    tokenString_ID = value;
  }
  /**
   * Only String lexemes are accepted; a null value passes the check, and getID then returns "".
   */
  @SuppressWarnings({"unchecked", "cast"})     public void setID(Symbol symbol) {
    if(symbol.value != null && !(symbol.value instanceof String))
    throw new UnsupportedOperationException("setID is only valid for String lexemes");
    tokenString_ID = (String)symbol.value;
    IDstart = symbol.getStart();
    IDend = symbol.getEnd();
  }
  public String getID() {
    return tokenString_ID != null ? tokenString_ID : "";
  }
  public void setOwnerParameterList(List<OwnerVariable> list) {
    setChild(list, 1);
  }
  public int getNumOwnerParameter() {
    return getOwnerParameterList().getNumChild();
  }
  public OwnerVariable getOwnerParameter(int i) {
    return (OwnerVariable)getOwnerParameterList().getChild(i);
  }
  public void addOwnerParameter(OwnerVariable node) {
    // While the node has no parent or state, the list is taken without transformation, so adding
    // children during tree construction does not trigger rewrites.
    List<OwnerVariable> list = (parent == null || state == null) ? getOwnerParameterListNoTransform() : getOwnerParameterList();
    list.addChild(node);
  }
  public void addOwnerParameterNoTransform(OwnerVariable node) {
    List<OwnerVariable> list = getOwnerParameterListNoTransform();
    list.addChild(node);
  }
  public void setOwnerParameter(OwnerVariable node, int i) {
    List<OwnerVariable> list = getOwnerParameterList();
    list.setChild(node, i);
  }
  public List<OwnerVariable> getOwnerParameters() {
    return getOwnerParameterList();
  }
  public List<OwnerVariable> getOwnerParametersNoTransform() {
    return getOwnerParameterListNoTransform();
  }
  public List<OwnerVariable> getOwnerParameterList() {
    List<OwnerVariable> list = (List<OwnerVariable>)getChild(1);
    list.getNumChild();
    return list;
  }
  public List<OwnerVariable> getOwnerParameterListNoTransform() {
    return (List<OwnerVariable>)getChildNoTransform(1);
  }
  public void setSuperClassAccessOpt(Opt<Access> opt) {
    setChild(opt, 2);
  }
  public boolean hasSuperClassAccess() {
    // True exactly when the optional slot holds a superclass access.
    return getSuperClassAccessOpt().getNumChild() != 0;
  }
  public Access getSuperClassAccess() {
    return (Access)getSuperClassAccessOpt().getChild(0);
  }
  public void setSuperClassAccess(Access node) {
    getSuperClassAccessOpt().setChild(node, 0);
  }
  public Opt<Access> getSuperClassAccessOpt() {
    return (Opt<Access>)getChild(2);
  }
  public Opt<Access> getSuperClassAccessOptNoTransform() {
    return (Opt<Access>)getChildNoTransform(2);
  }
  public void setImplementsList(List<Access> list) {
    setChild(list, 3);
  }
  public int getNumImplements() {
    return getImplementsList().getNumChild();
  }
  public Access getImplements(int i) {
    return (Access)getImplementsList().getChild(i);
  }
  public void addImplements(Access node) {
    List<Access> list = (parent == null || state == null) ? getImplementsListNoTransform() : getImplementsList();
    list.addChild(node);
  }
  public void addImplementsNoTransform(Access node) {
    List<Access> list = getImplementsListNoTransform();
    list.addChild(node);
  }
  public void setImplements(Access node, int i) {
    List<Access> list = getImplementsList();
    list.setChild(node, i);
  }
  public List<Access> getImplementss() {
    return getImplementsList();
  }
  public List<Access> getImplementssNoTransform() {
    return getImplementsListNoTransform();
  }
  public List<Access> getImplementsList() {
    List<Access> list = (List<Access>)getChild(3);
    list.getNumChild();
    return list;
  }
  public List<Access> getImplementsListNoTransform() {
    return (List<Access>)getChildNoTransform(3);
  }
  public void setBodyDeclList(List<BodyDecl> list) {
    setChild(list, 4);
  }
  public int getNumBodyDecl() {
    return getBodyDeclList().getNumChild();
  }
  public BodyDecl getBodyDecl(int i) {
    return (BodyDecl)getBodyDeclList().getChild(i);
  }
  public void addBodyDecl(BodyDecl node) {
    List<BodyDecl> list = (parent == null || state == null) ? getBodyDeclListNoTransform() : getBodyDeclList();
    list.addChild(node);
  }
  public void addBodyDeclNoTransform(BodyDecl node) {
    List<BodyDecl> list = getBodyDeclListNoTransform();
    list.addChild(node);
  }
  public void setBodyDecl(BodyDecl node, int i) {
    List<BodyDecl> list = getBodyDeclList();
    list.setChild(node, i);
  }
  public List<BodyDecl> getBodyDecls() {
    return getBodyDeclList();
  }
  public List<BodyDecl> getBodyDeclsNoTransform() {
    return getBodyDeclListNoTransform();
  }
  public List<BodyDecl> getBodyDeclList() {
    List<BodyDecl> list = (List<BodyDecl>)getChild(4);
    list.getNumChild();
    return list;
  }
  public List<BodyDecl> getBodyDeclListNoTransform() {
    return (List<BodyDecl>)getChildNoTransform(4);
  }

  /**
   * Stores the given map reference itself; lookupOwnershipType later adds entries to it.
   */
  public void setOwnershipClassTypes(Map<Substitution,OwnershipClassType> value) {
    tokenjava_util_Map_helpers_Substitution_OwnershipClassType__OwnershipClassTypes = value;
  }
  public Map<Substitution,OwnershipClassType> getOwnershipClassTypes() {
    return tokenjava_util_Map_helpers_Substitution_OwnershipClassType__OwnershipClassTypes;
  }


  /**
   * Compares every pair of supertypes that share an original declaration; the inner loop may
   * report several errors for one sample, but once any is reported the outer loop stops, so all
   * reports come from a single sample type.
   */
  public void ownersSpecificChecks() { 
    
    super.ownersSpecificChecks();
    
    // Check that base types sharing the same original type are consistent
    Collection<TypeDecl> supers = supers();
    boolean reported = false;
    for(TypeDecl sample : supers) {
      for(TypeDecl other : supers) {
        if(sample.original() == other.original() && !sample.consistent(other)) {
          myError("The base type " + sample.toString() + " is not consistent with another base type " + other.toString() + " of " + fullName());
          reported = true;
        }
      }
      if(reported) break;
    }
    
  }

  /**
   * Memoized per owner name in a map created on first use.
   */
  public SimpleSet ownerDeclaration(String name) {
    Object _parameters = name;
    if(ownerDeclaration_String_values == null) ownerDeclaration_String_values = new HashMap(4);
     else {
      if(ownerDeclaration_String_values.containsKey(_parameters)) {
        return (SimpleSet)ownerDeclaration_String_values.get(_parameters);
      }
    }
    ASTNode$State state = state();
    int num = state.boundariesCrossed;
    boolean isFinal = this.is$Final();
    SimpleSet ownerDeclaration_String_value = ownerDeclaration_compute(name);
    // A result computed before the node is final, or while boundaries were crossed, is returned
    // but not stored, so the next call recomputes it.
    if(isFinal && num == state().boundariesCrossed) ownerDeclaration_String_values.put(_parameters, ownerDeclaration_String_value);
    return ownerDeclaration_String_value;
  }
  private SimpleSet ownerDeclaration_compute(String name) {
    // Collects every owner parameter with the given name; no match gives the empty set and
    // duplicate names give a set with several entries.
    SimpleSet result = SimpleSet.emptySet;
    for (int i = 0; i < getNumOwnerParameter(); i++)
      if (getOwnerParameter(i).name().equals(name))
        result = result.add(getOwnerParameter(i));
    return result;
  }


  public String getOwnersPreamble() {
    if(getOwnersPreamble_computed)
      return getOwnersPreamble_value;
    ASTNode$State state = state();
    int num = state.boundariesCrossed;
    boolean isFinal = this.is$Final();
    getOwnersPreamble_value = getOwnersPreamble_compute();
    if(isFinal && num == state().boundariesCrossed) getOwnersPreamble_computed = true;
    return getOwnersPreamble_value;
  }
  /**
   * Builds the preamble text: owner fields, the owner() method, then an update and a cast method
   * for each supertype in supersSorted order that is neither anonymous nor Object, with the
   * inherited preamble appended after.
   */
  private String getOwnersPreamble_compute() {
    StringBuffer s = new StringBuffer();
    // Print field with the owner declaration
    printOwnerFields(s);
    // Print owner() method
    printOwnerMethod(s);
    for(TypeDecl t : supersSorted()) {
      if(!t.isAnonymous() && !t.isObject()) {
        printUpdateMethod(t, s);
        printCastMethod(t, s);
      }
    }
    return s.toString() + super.getOwnersPreamble();
  }
  protected boolean getOwnershipClassTypeList_computed = false;
  protected List getOwnershipClassTypeList_value;
  @SuppressWarnings({"unchecked", "cast"})
  public List getOwnershipClassTypeList() {
    if(getOwnershipClassTypeList_computed)
      return getOwnershipClassTypeList_value;
    ASTNode$State state = state();
    int num = state.boundariesCrossed;
    boolean isFinal = this.is$Final();
    // Unlike the other attributes, this one is stored without checking finality or boundaries; its
    // computation returns a fresh empty List.
    getOwnershipClassTypeList_value = getOwnershipClassTypeList_compute();
    getOwnershipClassTypeList_computed = true;
    return getOwnershipClassTypeList_value;
  }
  private List getOwnershipClassTypeList_compute() { return new List(); }


  /**
   * Memoized per Substitution object; the result is either unknownType, a type already in the
   * ownership map, or a newly created one.
   */
  public TypeDecl lookupOwnershipType(Substitution subst) {
    Object _parameters = subst;
    if(lookupOwnershipType_Substitution_values == null) lookupOwnershipType_Substitution_values = new HashMap(4);
     else {
      if(lookupOwnershipType_Substitution_values.containsKey(_parameters)) {
        return (TypeDecl)lookupOwnershipType_Substitution_values.get(_parameters);
      }
    }
    ASTNode$State state = state();
    int num = state.boundariesCrossed;
    boolean isFinal = this.is$Final();
    TypeDecl lookupOwnershipType_Substitution_value = lookupOwnershipType_compute(subst);
    if(isFinal && num == state().boundariesCrossed) lookupOwnershipType_Substitution_values.put(_parameters, lookupOwnershipType_Substitution_value);
    return lookupOwnershipType_Substitution_value;
  }
  private TypeDecl lookupOwnershipType_compute(Substitution subst) {
    // The substitution's domain, not counting this, must have exactly one entry per owner
    // parameter; for example, a class with two owner parameters given a one-entry substitution
    // yields unknownType.
    if(subst.getDomainSizeNoThis() != getNumOwnerParameter())
      return unknownType();
    OwnershipClassType type = getOwnershipClassTypes().get(subst);
    if(type != null)
      return type;
    // Create a new ownership type for this substitution and remember it
    OwnershipClassType ot = new OwnershipClassType();
    // The new type wraps this declaration, takes its name and a deep copy of its modifiers, and
    // has this class as parent so its attribute lookups pass through this node.
    ot.setInner(this);
    ot.setID(getID());
    ot.setModifiers(getModifiers().fullCopy());
    ot.setParent(this);
    // The requested substitution is composed with this class's own substitution from
    // getSubstitution, and the new type is stored in the map under that composed key.
    Substitution composed = subst.compose(getSubstitution());
    ot.setSubstitution(composed);
    getOwnershipClassTypes().put(composed, ot);
    return ot;
  }


  public Substitution getSubstitution() {
    if(getSubstitution_computed)
      return getSubstitution_value;
    ASTNode$State state = state();
    int num = state.boundariesCrossed;
    boolean isFinal = this.is$Final();
    getSubstitution_value = getSubstitution_compute();
    if(isFinal && num == state().boundariesCrossed) getSubstitution_computed = true;
    return getSubstitution_value;
  }
  /**
   * Starts from the mapping built from the owner parameter list; a class with no owner parameters
   * instead binds each non-world argument of any ownership-typed supertype to itself. For example,
   * a parameterless class extending C<o, world> adds o mapped to its declaration and skips world.
   */
  private Substitution getSubstitution_compute() { 
    Substitution subst = OwnershipUtil.fromParameterList(getOwnerParameterList());
  
    // Apparently this class is unparametrized, so let's check if its base types are raw (parameters of the same class)
    if (getNumOwnerParameter() == 0) {
      for (TypeDecl td : supers()) {
        if (!(td instanceof OwnershipType)) continue;
  
        ArrayList<OwnerDeclaration> args = ((OwnershipType)td).argsAsList();
        for (OwnerDeclaration od : args) {
          if (!od.isWorld())
            subst = subst.update(od.name(), od);
        }
      }
    }
  
    return subst;
  }


  public OwnerDeclaration owner() {
    if(owner_computed)
      return owner_value;
    ASTNode$State state = state();
    int num = state.boundariesCrossed;
    boolean isFinal = this.is$Final();
    owner_value = owner_compute();
    if(isFinal && num == state().boundariesCrossed) owner_computed = true;
    return owner_value;
  }
  private OwnerDeclaration owner_compute() {
    // The first owner parameter is the owner when the class is parametrized and has at least one;
    // otherwise the owner comes from manifestOwner.
    return (isParametrized() && getNumOwnerParameter() > 0)? getOwnerParameter(0) : manifestOwner();
  }
  protected boolean manifestOwner_computed = false;
  protected OwnerDeclaration manifestOwner_value;


  public OwnerDeclaration manifestOwner() {
    if(manifestOwner_computed)
      return manifestOwner_value;
    ASTNode$State state = state();
    int num = state.boundariesCrossed;
    boolean isFinal = this.is$Final();
    manifestOwner_value = manifestOwner_compute();
    if(isFinal && num == state().boundariesCrossed) manifestOwner_computed = true;
    return manifestOwner_value;
  }
  /**
   * Static classes are owned by world; otherwise the superclass's ownership type supplies the
   * owner even if unknown, and only without a superclass does the first interface supply it, with
   * an unknown owner replaced by world.
   */
  private OwnerDeclaration manifestOwner_compute() {
    if(isStatic())  
      return world();
    if(hasSuperClassAccess()) {
      TypeDecl type = getSuperClassAccess().type();
      if(type instanceof OwnershipType) {
        OwnershipType ot = (OwnershipType)type;
        return ot.owner();
      }
    } else if(getNumImplements() > 0) {
      TypeDecl type = getImplements(0).type();
      if(type instanceof OwnershipType) {
        OwnershipType ot = (OwnershipType)type;
        OwnerDeclaration owner = ot.owner();
        return owner.isUnknownOwner() ? world() : owner;
      }
    }
    // Also reached when the superclass or first interface is not an ownership type; in that case a
    // present superclass prevents the interfaces from being consulted.
    return world();
  }
  protected boolean lookupWithUnknowns_computed = false;
  protected TypeDecl lookupWithUnknowns_value;


  public TypeDecl lookupWithUnknowns() {
    if(lookupWithUnknowns_computed)
      return lookupWithUnknowns_value;
    ASTNode$State state = state();
    int num = state.boundariesCrossed;
    boolean isFinal = this.is$Final();
    lookupWithUnknowns_value = lookupWithUnknowns_compute();
    if(isFinal && num == state().boundariesCrossed) lookupWithUnknowns_computed = true;
    return lookupWithUnknowns_value;
  }
  private TypeDecl lookupWithUnknowns_compute() {
    // One UnknownOwner per owner parameter; a class without parameters passes an empty list, which
    // becomes an empty substitution.
    List<Owner> args = new List();
    for(int i = 0; i < getNumOwnerParameter(); i++)
      args.add(new UnknownOwner());
    return lookupOwnershipType(args);
  }
  protected boolean lookupWithWorlds_computed = false;
  protected TypeDecl lookupWithWorlds_value;
  protected Map lookupOwnershipType_List_Owner__values;


  public TypeDecl lookupWithWorlds() {
    if(lookupWithWorlds_computed)
      return lookupWithWorlds_value;
    ASTNode$State state = state();
    int num = state.boundariesCrossed;
    boolean isFinal = this.is$Final();
    lookupWithWorlds_value = lookupWithWorlds_compute();
    if(isFinal && num == state().boundariesCrossed) lookupWithWorlds_computed = true;
    return lookupWithWorlds_value;
  }
  private TypeDecl lookupWithWorlds_compute() {
    // Same as lookupWithUnknowns, but every owner parameter is bound to world.
    List<Owner> args = new List();
    for(int i = 0; i < getNumOwnerParameter(); i++)
      args.add(world());
    return lookupOwnershipType(args);
  }


  /**
   * Memoized in a map keyed by the argument list, then delegated to the Substitution overload,
   * which has its own cache.
   */
  public TypeDecl lookupOwnershipType(List<Owner> args) {
    Object _parameters = args;
    if(lookupOwnershipType_List_Owner__values == null) lookupOwnershipType_List_Owner__values = new HashMap(4);
     else {
      if(lookupOwnershipType_List_Owner__values.containsKey(_parameters)) {
        return (TypeDecl)lookupOwnershipType_List_Owner__values.get(_parameters);
      }
    }
    ASTNode$State state = state();
    int num = state.boundariesCrossed;
    boolean isFinal = this.is$Final();
    TypeDecl lookupOwnershipType_List_value = lookupOwnershipType_compute(args);
    if(isFinal && num == state().boundariesCrossed) lookupOwnershipType_List_Owner__values.put(_parameters, lookupOwnershipType_List_value);
    return lookupOwnershipType_List_value;
  }
  private TypeDecl lookupOwnershipType_compute(List<Owner> args) {
       // An argument count differing from the number of owner parameters yields unknownType.
       if(args.getNumChild() != getNumOwnerParameter())
         return unknownType();
       Substitution subst = Substitution.empty();
       for(int i = 0; i < getNumOwnerParameter(); i++) {
         OwnerVariable ov = getOwnerParameter(i);
         OwnerDeclaration decl = args.getChild(i).decl();
         // Binds the i-th parameter name to the declaration of the i-th argument; for class C<o,
         // p> with arguments (world, this), o maps to world's declaration and p to this's.
         subst = subst.update(ov.name(), decl);
       }
       return lookupOwnershipType(subst);
     }
  public SimpleSet Define_SimpleSet_lookupOwnerVariable(ASTNode caller, ASTNode child, String  name) {
    int childIndex = this.getIndexOfChild(caller);
    // An owner name resolves to the matching owner parameters merged with fields that can serve as
    // owners, for any child asking.
    return merge(ownerDeclaration(name), fieldsAsOwners(name));
  }
  public String Define_String_classParameterString(ASTNode caller, ASTNode child) {
    // Only body declarations receive this class's parameter string; other children get the
    // inherited answer.
    if(caller == getBodyDeclListNoTransform())     {
      int childIndex = caller.getIndexOfChild(child);
      return ownerParameterString();
    }
    else {      return super.Define_String_classParameterString(caller, child);
    }
  }
  public List<OwnerVariable> Define_List_OwnerVariable__classParameterList(ASTNode caller, ASTNode child) {
    // Body declarations see this class's owner parameter list; other children get the inherited
    // list.
    if(caller == getBodyDeclListNoTransform())     {
      int childIndex = caller.getIndexOfChild(child);
      return getOwnerParameterList();
    }
    else {      return super.Define_List_OwnerVariable__classParameterList(caller, child);
    }
  }
  /**
   * Only queries from the body declarations are answered here; the rest are forwarded to the
   * parent with this node as the caller.
   */
  public String Define_String_getSuperOwnershipParamString(ASTNode caller, ASTNode child) {
    if(caller == getBodyDeclListNoTransform())     {
      int childIndex = caller.getIndexOfChild(child);
      // Owner variables are printed by name and all other owners through asObject(), joined by ",
      // ". For example, super C<o, world> gives "o, " followed by world.asObject(). No
      // superclass, or one that is not an ownership type, gives "".
      if(!hasSuperClassAccess()) return "";
      Access superAccess = getSuperClassAccess();
        TypeDecl superType = superAccess.type();
        if(superType instanceof OwnershipType) {
          OwnershipType ot = (OwnershipType)superType;
          ArrayList<OwnerDeclaration> list = ot.argsAsList();
          StringBuffer s = new StringBuffer();
          if(list.size() > 0) {
              OwnerDeclaration od = list.get(0);
              if(od instanceof OwnerVariable) s.append(od.name());    
              else s.append(od.asObject());
          }
          for(int i = 1; i < list.size(); i++) {
            OwnerDeclaration od = list.get(i);
            if(od instanceof OwnerVariable) s.append(", ").append(od.name());    
            else s.append(", ").append(od.asObject());
          }
          return s.toString();
        }
        return "";
    }
    else {      return getParent().Define_String_getSuperOwnershipParamString(this, caller);
    }
  }
  public boolean Define_boolean_lookupOwnerInside(ASTNode caller, ASTNode child, OwnerDeclaration left, OwnerDeclaration right) {
    int childIndex = this.getIndexOfChild(caller);
    // Answers true only when left is this class's owner or the this-owner and right is, by
    // identity, one of this class's owner parameters; every other case gives false.
    if(left == owner() || left.isThisOwner()) {
        for(OwnerDeclaration od : getOwnerParameters()) {
          if(right == od) return true;
        }
      }
      return false;
  }

  /**
   * Delegates unchanged to the inherited rewrite.
   */
  public ASTNode rewriteTo() {
    return super.rewriteTo();
  }
}
