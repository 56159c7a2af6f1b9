/*
 * Declares the queries an owner answers: its name, which kind of owner it is, and how it compares
 * with another owner.
 */
package AST;

public interface OwnerDeclaration {
	String name();
	
	// owner kinds
	boolean isWorld();
	boolean isThisOwner();
	boolean isUnknownOwner();
	boolean isDependentOwner();
	boolean isConcreteOwner();
	boolean isBadOwner();
	
	String asObject();
	
	boolean inside(OwnerDeclaration other);
	
	boolean isValidAt(ASTNode node);

	boolean subcon(OwnerDeclaration other);

	boolean consistent(OwnerDeclaration other);

}
