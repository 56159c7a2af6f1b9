package helpers;

import AST.OwnerDeclaration;
import AST.OwnerVariable;

import java.util.LinkedHashMap;
import java.util.Map;

/** An immutable binding of owner parameter names to owners; equal by its bindings. */
public class Substitution {
    private final Map<String, OwnerDeclaration> bindings;

    private Substitution(Map<String, OwnerDeclaration> bindings) {
        this.bindings = bindings;
    }

    public static Substitution empty() {
        return new Substitution(new LinkedHashMap<String, OwnerDeclaration>());
    }

    /** A new substitution, with name bound to decl. */
    public Substitution update(String name, OwnerDeclaration decl) {
        Map<String, OwnerDeclaration> map = new LinkedHashMap<>(bindings);
        map.put(name, decl);
        return new Substitution(map);
    }

    /** An owner parameter gives its binding; any other owner is itself. */
    public OwnerDeclaration apply(OwnerDeclaration owner) {
        if (!(owner instanceof OwnerVariable)) {
            return owner;
        }
        OwnerDeclaration decl = bindings.get(owner.name());
        if (decl == null) {
            throw new CannotSubstituteException(owner.name());
        }
        return decl;
    }

    /** other's names, each bound to this substitution applied to other's value. */
    public Substitution compose(Substitution other) {
        Map<String, OwnerDeclaration> map = new LinkedHashMap<>();
        for (Map.Entry<String, OwnerDeclaration> e : other.bindings.entrySet()) {
            map.put(e.getKey(), apply(e.getValue()));
        }
        return new Substitution(map);
    }

    /** The number of names bound, leaving out this. */
    public int getDomainSizeNoThis() {
        return bindings.size() - (bindings.containsKey("this") ? 1 : 0);
    }

    public boolean equals(Object o) {
        return o instanceof Substitution && bindings.equals(((Substitution) o).bindings);
    }

    public int hashCode() {
        return bindings.hashCode();
    }
}
