package AST;

import java.util.ArrayList;

/** A class with its owner arguments. */
public interface OwnershipType {
  /** The owner arguments, in the order of the class's owner parameters. */
  ArrayList<OwnerDeclaration> argsAsList();
  OwnerDeclaration owner();
}
