/*
 * Static helpers over AST lists: one folds owner declarations into a substitution keyed by name,
 * and the other applies a Fun to each element.
 */
package helpers;

import AST.ASTNode;
import AST.List;
import AST.OwnerDeclaration;

public abstract class OwnershipUtil {
    public static Substitution fromParameterList(List<? extends OwnerDeclaration> params) {
        Substitution s = Substitution.empty();
        for (OwnerDeclaration decl : params) {
            s = s.update(decl.name(), decl);
        }
        return s;
    }

    public static <Dom extends ASTNode, Im extends ASTNode>
    List<Im> map(List<Dom> list, Fun<Dom, Im> f) {
        List<Im> out = new List<>();
        for (Dom elem : list) {
	        // The list returned by add is kept, so each call builds on the result of the last.
	        out = out.add(f.apply(elem));
        }
        return out;
    }
}
