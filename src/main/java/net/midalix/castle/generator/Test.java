/*
 * Generates one castle from a template built from 5, 5 and an empty list, then prints each of its
 * layers as a grid of letters, one row per z value and a blank line after each layer.
 */
package net.midalix.castle.generator;

import java.util.List;
import java.util.Random;

import net.midalix.castlemod.generator.Castle;
import net.midalix.castlemod.generator.CastleNodeType;
import net.midalix.castlemod.generator.CastleTemplate;
import net.midalix.castlemod.util.PositionXZ;

public class Test {

    public static void main(String[] args) {
        System.out.println("test");
        // The Random is unseeded, so the castle can differ between runs; orElseThrow throws
        // NoSuchElementException when generation yields an empty Optional, ending the program.
        var castle = Castle.generate(new CastleTemplate(5, 5, List.of()), new Random()).orElseThrow();
        for (var layer : castle.getLayers()) {
            for (int j = 0; j < castle.getMetrics().getSizeZ(); j++) {
                for (int i = 0; i < castle.getMetrics().getSizeX(); i++) {
                    // Nodes are found by (x, z), so the outer j loop over z prints one row per
                    // line.
                    var node = layer.getNode(new PositionXZ(i, j));
                    if (node.getType() == CastleNodeType.TOWER) {
                        System.out.print("T");
                    } else if (node.getType() == CastleNodeType.WALK) {
                        System.out.print("W");
                    } else if (node.getType() == CastleNodeType.HALLWAY) {
                        System.out.print("H");
                    } else {
                        System.out.print("-");
                    }
                }
                // Ends the row once every x for this z has been printed.
                System.out.println();
            }
            // Separates this layer's grid from the next layer's.
            System.out.println();
        }
    }

}
