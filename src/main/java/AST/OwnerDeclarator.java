/*
 * Lets a type look up the owner declarations matching a name as a SimpleSet.
 */
package AST;

public interface OwnerDeclarator {
	SimpleSet ownerDeclaration(String name);
}
