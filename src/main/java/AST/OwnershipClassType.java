/*
 * Stands for a class with owner parameters seen through one substitution: the inner OwnerClassDecl
 * supplies the structure, and the substitution maps its owner parameters to owners. The owner
 * arguments, the owner and the supertypes all read the inner class's declarations and pass them
 * through the substitution. Consistency compares two such types of one inner class argument by
 * argument.
 */
package AST;

import helpers.Substitution;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * A class with owner parameters under one substitution of its parameters, as OwnerClassDecl's
 * lookupOwnershipType makes it.
 */
public class OwnershipClassType extends ClassDecl implements OwnershipType {
  protected OwnerClassDecl tokenOwnerClassDecl_Inner;
  protected Substitution tokenhelpers_Substitution_Substitution;

  public void setInner(OwnerClassDecl value) {
    tokenOwnerClassDecl_Inner = value;
  }
  public OwnerClassDecl getInner() {
    return tokenOwnerClassDecl_Inner;
  }
  public void setSubstitution(Substitution value) {
    tokenhelpers_Substitution_Substitution = value;
  }
  public Substitution getSubstitution() {
    return tokenhelpers_Substitution_Substitution;
  }
  public TypeDecl original() {
    return getInner();
  }
  public ArrayList<OwnerDeclaration> argsAsList() {
    ArrayList<OwnerDeclaration> args = new ArrayList<OwnerDeclaration>();
    // Argument i is the binding of parameter i, so the order follows the parameter list; apply
    // throws CannotSubstituteException for a parameter left unbound.
    for(OwnerVariable o : getInner().getOwnerParameterList())
      args.add(getSubstitution().apply(o));
    return args;
  }
  public OwnerDeclaration owner() {
    return getSubstitution().apply(getInner().owner());
  }
  /** The inner class's supertypes, their owners under this type's substitution. */
  public Collection<TypeDecl> supers() {
    Collection<TypeDecl> supers = new LinkedHashSet<TypeDecl>();
    for(TypeDecl t : getInner().supers()) {
      if(t instanceof OwnershipClassType) {
        OwnershipClassType ot = (OwnershipClassType)t;
        // The supertype's owners are written in the inner class's parameters, so its substitution
        // is composed through this one. If this type binds a to world and the supertype Base<a>
        // binds o to a, the new lookup binds o to world.
        t = ot.getInner().lookupOwnershipType(getSubstitution().compose(ot.getSubstitution()));
      }
      supers.add(t);
    }
    return supers;
  }
  /** The same class, each owner argument consistent with the other's. */
  public boolean consistent(TypeDecl other) {
    // Both argument lists come from the same inner parameter list, so they have the same length
    // and the index loop below stays in range.
    if(!(other instanceof OwnershipClassType) || other.original() != original())
      return false;
    ArrayList<OwnerDeclaration> args = argsAsList(), otherArgs = ((OwnershipClassType)other).argsAsList();
    for(int i = 0; i < args.size(); i++)
      if(!args.get(i).consistent(otherArgs.get(i)))
        return false;
    return true;
  }
  public void toString(StringBuffer s) {
    s.append(name() + "/*<");
    ArrayList<OwnerDeclaration> args = argsAsList();
    for(int i = 0; i < args.size(); i++)
      s.append((i > 0 ? ", " : "") + args.get(i).name());
    s.append(">*/");
  }
}
