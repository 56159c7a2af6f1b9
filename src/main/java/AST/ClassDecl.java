/*
 * Gives a class declaration its children by position (modifiers at 0, optional superclass at 1,
 * implemented types at 2, body declarations at 3) and derives its supertypes from them. supers
 * walks the accesses from superAccesses, superclass first, and adds each named type followed by
 * that type's own supers, but only after isCircular finds no cycle. isCircular marks this class as
 * visited only while one walk lasts, so meeting it again during that walk counts as a cycle.
 */
package AST;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * A class declaration with the ownership attributes woven into it. Standing in for JastAddJ's
 * ClassDecl: the children (Modifiers, [SuperClassAccess:Access], Implements:Access*, BodyDecl*),
 * isClassDecl and isCircular.
 */
public class ClassDecl extends TypeDecl {
  private boolean isCircular_visited = false;

  public ClassDecl() {
    setChild(new Opt(), 1);
    setChild(new List(), 2);
    setChild(new List(), 3);
  }
  public ClassDecl(Modifiers p0, String p1, Opt<Access> p2, List<Access> p3, List<BodyDecl> p4) {
    setChild(p0, 0);
    setID(p1);
    setChild(p2, 1);
    setChild(p3, 2);
    setChild(p4, 3);
  }
  public Opt<Access> getSuperClassAccessOpt() {
    return (Opt<Access>)getChild(1);
  }
  public List<Access> getImplementsList() {
    return (List<Access>)getChild(2);
  }
  public List<BodyDecl> getBodyDeclList() {
    return (List<BodyDecl>)getChild(3);
  }
  public boolean isClassDecl() {
    return true;
  }
  /** Whether the class reaches itself through the types that extends and implements name. */
  public boolean isCircular() {
    // A class met again during its own walk is a cycle: for A extends B and B extends A, asking A
    // visits B, and B then asks A, which answers true here.
    if(isCircular_visited)
      return true;
    isCircular_visited = true;
    try {
      for(Access access : superAccesses())
        if(access.type().original().isCircular())
          return true;
      return false;
    } finally {
      // Cleared in finally, even on an early return or an exception, so a later call starts
      // unmarked.
      isCircular_visited = false;
    }
  }
  public Collection<TypeDecl> supers() {
    Collection<TypeDecl> supers = new LinkedHashSet<TypeDecl>();
    if(isCircular())
      return supers;
    for(Access access : superAccesses()) {
      TypeDecl type = access.type();
      supers.add(type);
      supers.addAll(type.supers());
    }
    return supers;
  }
  private ArrayList<Access> superAccesses() {
    ArrayList<Access> accesses = new ArrayList<Access>();
    for(Access access : getSuperClassAccessOpt())
      accesses.add(access);
    for(Access access : getImplementsList())
      accesses.add(access);
    return accesses;
  }
}
