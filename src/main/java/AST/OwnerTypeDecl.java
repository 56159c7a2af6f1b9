package AST;

/** A class with owner parameters, whose ownership types are looked up by their owner arguments. */
public interface OwnerTypeDecl extends OwnerDeclarator {
  TypeDecl lookupOwnershipType(List<Owner> args);
}
