// Stand-in for the game, not its code: RenderPipeline; there is no renderer, so it is only a token.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
}
