// Stand-in for Minecraft's ServerScoreboard: teams by name, each member on at most one team; not
// the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2995 {
    private final Map<String, class_268> teams = new HashMap<>();
    private final Map<String, class_268> teamOfMember = new HashMap<>();

    /** getScoreHolderTeam: the team of a member, or null */
    public class_268 method_1164(String member) { return teamOfMember.get(member); }

    /** getTeam */
    public class_268 method_1153(String name) { return teams.get(name); }

    /** addTeam */
    public class_268 method_1171(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team named " + name + " already exists");
        class_268 team = new class_268(name);
        teams.put(name, team);
        return team;
    }

    /** removeScoreHolderFromTeam */
    public void method_1157(String member, class_268 team) {
        if (teamOfMember.get(member) != team) {
            throw new IllegalStateException(member + " is not on team " + team.method_1197());
        }
        teamOfMember.remove(member);
    }

    /** addScoreHolderToTeam: leaves the member's previous team first */
    public boolean method_1172(String member, class_268 team) {
        teamOfMember.put(member, team);
        return true;
    }
}
